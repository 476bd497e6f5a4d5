/*
 * Entry point installed in FragmentComponent; Hilt_PreferencesAccountFragment casts its component
 * to this type and calls its single method on first attach to inject a PreferencesAccountFragment.
 */
package ru.galnelio.osnova.mvvm.preference.account;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = PreferencesAccountFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface PreferencesAccountFragment_GeneratedInjector {
    void injectPreferencesAccountFragment(PreferencesAccountFragment preferencesAccountFragment);
}
