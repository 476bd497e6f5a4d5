/*
 * Declares the Hilt entry point, installed in the fragment component, that injects dependencies
 * into a DiscoveryFilterFragment.
 */
package ru.galnelio.osnova.mvvm.discovery.discoverySearch.discoveryFilter;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = DiscoveryFilterFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface DiscoveryFilterFragment_GeneratedInjector {
  /**
   * Hilt_DiscoveryFilterFragment calls this once per instance on its first attach.
   */
  void injectDiscoveryFilterFragment(DiscoveryFilterFragment unsafeCastedFragment);
}
