package ru.galnelio.osnova.mvvm.fragment;

/**
 * Entry point taking the PreferencesPlusFragment that receives its dependencies.
 */
public interface PreferencesPlusFragment_GeneratedInjector {
  void injectPreferencesPlusFragment(PreferencesPlusFragment preferencesPlusFragment);
}
