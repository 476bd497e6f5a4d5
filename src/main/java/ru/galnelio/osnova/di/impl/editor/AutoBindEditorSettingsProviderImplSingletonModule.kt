package ru.galnelio.osnova.di.impl.editor

import dagger.Binds
import dagger.Module

import ru.galnelio.feature_editor_ui.provider.EditorSettingsProvider

@Module
abstract class AutoBindEditorSettingsProviderImplSingletonModule private constructor() {
    /**
     * Any request for EditorSettingsProvider is served by the injected EditorSettingsProviderImpl.
     */
    @Binds
    abstract fun bindEditorSettingsProvider(impl: EditorSettingsProviderImpl): EditorSettingsProvider
}
