/*
 * Hilt module in the singleton component. It binds EditorSettingsProviderImpl as the
 * EditorSettingsProvider, so editor screens get user data from Auth.
 */
package ru.galnelio.osnova.di.impl.editor

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import ru.galnelio.feature_editor_ui.provider.EditorSettingsProvider

@Module
@InstallIn(SingletonComponent::class)
abstract class AutoBindEditorSettingsProviderImplSingletonModule private constructor() {
    /**
     * Binding is unscoped here, so sharing depends on the implementation's own scope.
     */
    @Binds
    abstract fun bindEditorSettingsProvider(impl: EditorSettingsProviderImpl): EditorSettingsProvider
}
