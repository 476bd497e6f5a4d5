/*
 * Hilt entry point installed in FragmentComponent; the base fragment casts its component to it to
 * inject NicknameEditorFragment's members.
 */
package ru.galnelio.feature_nickname.mvvm;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = NicknameEditorFragment.class)
@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.InstallIn(dagger.hilt.android.components.FragmentComponent.class)
public interface NicknameEditorFragment_GeneratedInjector {
   void injectFragment(NicknameEditorFragment nicknameEditorFragment);
}
