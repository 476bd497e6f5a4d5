package ru.galnelio.feature_editor_ui.delegate.linkParserDelegate

import dagger.Binds
import dagger.Module

/**
 * Dagger module that binds LinkParserDelegateImpl as the LinkParserDelegate implementation.
 */
@Module
internal abstract class AutoBindLinkParserDelegateImplSingletonModule {
    @Binds
    internal abstract fun bindLinkParserDelegate(
        linkParserDelegateImpl: LinkParserDelegateImpl,
    ): LinkParserDelegate
}
