/*
 * Entry point installed in FragmentComponent; Hilt_PreferencesAccountDeleteFragment casts its
 * component to it and calls the one method during the first attach to inject a
 * PreferencesAccountDeleteFragment.
 */
package ru.galnelio.osnova.mvvm.preference.accountdelete;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = PreferencesAccountDeleteFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface PreferencesAccountDeleteFragment_GeneratedInjector {
    void injectPreferencesAccountDeleteFragment(PreferencesAccountDeleteFragment preferencesAccountDeleteFragment);
}
