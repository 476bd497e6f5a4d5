/*
 * Hilt module in the singleton component. It makes EditorNavigationProviderImpl the implementation
 * supplied for EditorNavScreenDataProvider.
 */
package ru.galnelio.osnova.di.impl.editor

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import ru.galnelio.feature_editor_ui.provider.EditorNavScreenDataProvider

@Module
@InstallIn(SingletonComponent::class)
abstract class AutoBindEditorNavigationProviderImplSingletonModule private constructor() {
    @Binds
    abstract fun bindEditorNavigationProvider(
        impl: EditorNavigationProviderImpl
    ): EditorNavScreenDataProvider
}
