/*
 * Hilt module in the singleton component that answers every request for EditorToolsDelegate with
 * EditorToolsDelegateImpl, built through its injected constructor.
 */
package ru.galnelio.feature_editor_ui.delegate.editorTools

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
internal abstract class AutoBindEditorToolsDelegateImplSingletonModule private constructor() {
    @Binds
    abstract fun bindEditorToolsDelegate(editorToolsDelegateImpl: EditorToolsDelegateImpl): EditorToolsDelegate
}
