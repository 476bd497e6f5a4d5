package ru.galnelio.feature_nickname.mvvm;

/**
 * generatedComponent() is cast to this type to inject the fragment once.
 */
public interface NicknameEditorFragment_GeneratedInjector {
   void injectFragment(NicknameEditorFragment nicknameEditorFragment);
}
