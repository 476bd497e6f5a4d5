/*
 * Hilt module, installed in the singleton component, that binds LinkClickResolverImpl as the
 * app-wide LinkClickResolver implementation for parsed-text links.
 */
package ru.galnelio.osnova.di.impl.markwonPlugins

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.galnelio.feature_text_parser_api.listener.LinkClickResolver

@Module
@InstallIn(SingletonComponent::class)
abstract class AutoBindLinkClickResolverImplSingletonModule private constructor() {
    @Binds
    abstract fun bindLinkClickResolver(
        linkClickResolver: LinkClickResolverImpl
    ): LinkClickResolver
}
