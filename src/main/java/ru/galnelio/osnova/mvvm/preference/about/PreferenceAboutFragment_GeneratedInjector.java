/*
 * Entry point installed in FragmentComponent; the fragment's component is cast to it so it can
 * inject a PreferenceAboutFragment.
 */
package ru.galnelio.osnova.mvvm.preference.about;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = PreferenceAboutFragment.class)
@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.InstallIn(dagger.hilt.android.components.FragmentComponent.class)
public interface PreferenceAboutFragment_GeneratedInjector {
    void injectPreferenceAboutFragment(PreferenceAboutFragment preferenceAboutFragment);
}
