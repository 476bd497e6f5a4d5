package ru.galnelio.osnova.mvvm.fragment;

public interface DiscoveryFragment_GeneratedInjector {
  /**
   * Implemented by the component that fills DiscoveryFragment's fields at attach time.
   */
  void inject(DiscoveryFragment discoveryFragment);
}
