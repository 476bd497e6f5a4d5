package ru.galnelio.osnova.mvvm.preference.account;

/**
 * onAttach casts c0() to this type, then calls it to inject the fragment.
 */
public interface PreferencesAccountFragment_GeneratedInjector {
    void injectPreferencesAccountFragment(PreferencesAccountFragment preferencesAccountFragment);
}
