package ru.galnelio.osnova.mvvm.preference.about;

/**
 * onAttach casts c0() to this type, then calls it to inject the fragment.
 */
public interface PreferenceAboutFragment_GeneratedInjector {
    void injectPreferenceAboutFragment(PreferenceAboutFragment preferenceAboutFragment);
}
