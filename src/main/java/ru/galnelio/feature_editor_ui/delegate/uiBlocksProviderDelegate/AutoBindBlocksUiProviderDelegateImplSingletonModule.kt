/*
 * Hilt module in the singleton component that supplies BlocksUiProviderDelegateImpl wherever a
 * BlocksUiProviderDelegate is injected.
 */
package ru.galnelio.feature_editor_ui.delegate.uiBlocksProviderDelegate

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class AutoBindBlocksUiProviderDelegateImplSingletonModule private constructor() {
    @Binds
    abstract fun bindBlocksUiProviderDelegate(impl: BlocksUiProviderDelegateImpl): BlocksUiProviderDelegate
}
