package ru.galnelio.feature_editor_ui.mvvm;

/**
 * The fragment's generated component is cast to this type to inject EditorFragment's fields.
 */
public interface EditorFragment_GeneratedInjector {
    void inject(EditorFragment editorFragment);
}
