/*
 * Declares an inject method for DiscoveryFragment on the fragment-scoped Hilt component, as an
 * entry point that the component implements.
 */
package ru.galnelio.osnova.mvvm.fragment;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = DiscoveryFragment.class)
@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.InstallIn(dagger.hilt.android.components.FragmentComponent.class)
public interface DiscoveryFragment_GeneratedInjector {
  void inject(DiscoveryFragment discoveryFragment);
}
