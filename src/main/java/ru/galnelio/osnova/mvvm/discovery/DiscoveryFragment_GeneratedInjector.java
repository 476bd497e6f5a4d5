package ru.galnelio.osnova.mvvm.discovery;

/**
 * Hilt_DiscoveryFragment casts the fragment's component to this type; the screen has no injected fields.
 */
@dagger.hilt.codegen.OriginatingElement(topLevelClass = DiscoveryFragment.class)
@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.InstallIn(dagger.hilt.android.components.FragmentComponent.class)
public interface DiscoveryFragment_GeneratedInjector {
  void injectDiscoveryFragment(DiscoveryFragment discoveryFragment);
}
