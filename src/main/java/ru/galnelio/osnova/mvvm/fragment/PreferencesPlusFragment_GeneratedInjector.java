/*
 * Hilt entry point in the fragment component that declares field injection for a
 * PreferencesPlusFragment.
 */
package ru.galnelio.osnova.mvvm.fragment;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = PreferencesPlusFragment.class)
@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.InstallIn(dagger.hilt.android.components.FragmentComponent.class)
public interface PreferencesPlusFragment_GeneratedInjector {
  void injectPreferencesPlusFragment(PreferencesPlusFragment preferencesPlusFragment);
}
