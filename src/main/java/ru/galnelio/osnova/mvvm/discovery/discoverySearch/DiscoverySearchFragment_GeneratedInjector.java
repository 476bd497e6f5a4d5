/*
 * Declares the Hilt entry point that the fragment component uses to inject a
 * DiscoverySearchFragment; Hilt_DiscoverySearchFragment calls it on first attach.
 */
package ru.galnelio.osnova.mvvm.discovery.discoverySearch;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = DiscoverySearchFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface DiscoverySearchFragment_GeneratedInjector {
  void inject(DiscoverySearchFragment discoverySearchFragment);
}
