/*
 * Hilt entry point installed in the fragment component, declaring the method that injects a
 * PreferencesOfflineFragment's fields.
 */
package ru.galnelio.osnova.mvvm.fragment;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = PreferencesOfflineFragment.class)
@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.InstallIn(dagger.hilt.android.components.FragmentComponent.class)
public interface PreferencesOfflineFragment_GeneratedInjector {
  void injectPreferencesOfflineFragment(PreferencesOfflineFragment preferencesOfflineFragment);
}
