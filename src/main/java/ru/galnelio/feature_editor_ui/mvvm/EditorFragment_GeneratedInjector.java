/*
 * Hilt entry point in the fragment component that Hilt_EditorFragment casts its component to and
 * uses to inject EditorFragment.
 */
package ru.galnelio.feature_editor_ui.mvvm;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = EditorFragment.class)
@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.InstallIn(dagger.hilt.android.components.FragmentComponent.class)
public interface EditorFragment_GeneratedInjector {
    void inject(EditorFragment editorFragment);
}
