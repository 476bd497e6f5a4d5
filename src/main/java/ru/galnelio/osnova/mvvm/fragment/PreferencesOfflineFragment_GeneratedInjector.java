package ru.galnelio.osnova.mvvm.fragment;

/**
 * Entry point taking the PreferencesOfflineFragment that receives its dependencies.
 */
public interface PreferencesOfflineFragment_GeneratedInjector {
  void injectPreferencesOfflineFragment(PreferencesOfflineFragment preferencesOfflineFragment);
}
