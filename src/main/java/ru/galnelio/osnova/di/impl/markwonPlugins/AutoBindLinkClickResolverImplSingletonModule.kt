package ru.galnelio.osnova.di.impl.markwonPlugins

import dagger.Binds
import dagger.Module
import ru.galnelio.feature_text_parser_api.listener.LinkClickResolver

@Module
abstract class AutoBindLinkClickResolverImplSingletonModule private constructor() {
    /**
     * Requests for LinkClickResolver receive a LinkClickResolverImpl.
     */
    @Binds
    abstract fun bindLinkClickResolver(
        linkClickResolver: LinkClickResolverImpl
    ): LinkClickResolver
}
