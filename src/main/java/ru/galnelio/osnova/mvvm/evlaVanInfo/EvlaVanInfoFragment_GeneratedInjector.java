/*
 * Declares the Hilt entry point, installed in the fragment component, used to inject dependencies
 * into an EvlaVanInfoFragment.
 */
package ru.galnelio.osnova.mvvm.evlaVanInfo;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = EvlaVanInfoFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface EvlaVanInfoFragment_GeneratedInjector {
  void injectEvlaVanInfoFragment(EvlaVanInfoFragment unsafeCastedFragment);
}
