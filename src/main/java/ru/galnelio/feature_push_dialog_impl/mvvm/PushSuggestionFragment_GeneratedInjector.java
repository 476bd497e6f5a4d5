package ru.galnelio.feature_push_dialog_impl.mvvm;

/**
 * Implemented by the Hilt component. onAttach casts generatedComponent() to this type.
 */
public interface PushSuggestionFragment_GeneratedInjector {
    void inject(PushSuggestionFragment pushSuggestionFragment);
}
