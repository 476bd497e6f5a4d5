/*
 * Hilt entry point in the fragment component; the base preferences fragment casts its component to
 * this type to inject a PreferencesFragment.
 */
package ru.galnelio.osnova.view.fragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = PreferencesFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface PreferencesFragment_GeneratedInjector {
  void inject(PreferencesFragment paramPreferencesFragment);
}
