/*
 * Hilt module in the singleton component that supplies LinkParserDelegateImpl wherever a
 * LinkParserDelegate is injected, with no other setup code.
 */
package ru.galnelio.feature_editor_ui.delegate.linkParserDelegate

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
internal abstract class AutoBindLinkParserDelegateImplSingletonModule {
    @Binds
    internal abstract fun bindLinkParserDelegate(
        linkParserDelegateImpl: LinkParserDelegateImpl,
    ): LinkParserDelegate
}
