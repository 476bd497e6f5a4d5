/*
 * Hilt entry point installed in the fragment component; its one method injects dependencies into a
 * PushSuggestionFragment.
 */
package ru.galnelio.feature_push_dialog_impl.mvvm;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = PushSuggestionFragment.class)
@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.InstallIn(dagger.hilt.android.components.FragmentComponent.class)
public interface PushSuggestionFragment_GeneratedInjector {
    void inject(PushSuggestionFragment pushSuggestionFragment);
}
