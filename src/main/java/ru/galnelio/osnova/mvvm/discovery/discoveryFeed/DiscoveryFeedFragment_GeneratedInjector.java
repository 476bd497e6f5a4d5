/*
 * Declares the Hilt entry point through which the fragment component injects a
 * DiscoveryFeedFragment; the attach code of its Hilt base class calls inject.
 */
package ru.galnelio.osnova.mvvm.discovery.discoveryFeed;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = DiscoveryFeedFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface DiscoveryFeedFragment_GeneratedInjector {
  void inject(DiscoveryFeedFragment discoveryFeedFragment);
}
