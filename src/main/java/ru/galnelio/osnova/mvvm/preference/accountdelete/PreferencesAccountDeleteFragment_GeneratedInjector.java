package ru.galnelio.osnova.mvvm.preference.accountdelete;

/**
 * onAttach casts c0() to this type, then calls it to inject the fragment.
 */
public interface PreferencesAccountDeleteFragment_GeneratedInjector {
    void injectPreferencesAccountDeleteFragment(PreferencesAccountDeleteFragment preferencesAccountDeleteFragment);
}
