package ru.galnelio.feature_editor_ui.delegate.editorTools

import dagger.Binds
import dagger.Module

@Module
internal abstract class AutoBindEditorToolsDelegateImplSingletonModule private constructor() {
    @Binds
    abstract fun bindEditorToolsDelegate(editorToolsDelegateImpl: EditorToolsDelegateImpl): EditorToolsDelegate
}
