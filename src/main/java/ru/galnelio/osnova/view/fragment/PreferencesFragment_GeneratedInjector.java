package ru.galnelio.osnova.view.fragment;

/**
 * Implemented by the object that generatedComponent() returns; inject() casts to it.
 */
public interface PreferencesFragment_GeneratedInjector {
  void inject(PreferencesFragment paramPreferencesFragment);
}
