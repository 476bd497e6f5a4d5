/*
 * Hilt module that binds EditorToolbarDelegateImpl as the EditorToolbarDelegate implementation in
 * the singleton component, so any injection of the interface receives it.
 */
package ru.galnelio.feature_editor_ui.delegate.toolbar

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class AutoBindEditorToolbarDelegateImplSingletonModule private constructor() {
    @Binds
    abstract fun bindEditorToolbarDelegate(impl: EditorToolbarDelegateImpl): EditorToolbarDelegate
}
