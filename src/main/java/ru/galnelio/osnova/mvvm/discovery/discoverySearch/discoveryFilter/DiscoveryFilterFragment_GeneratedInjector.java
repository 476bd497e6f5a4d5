package ru.galnelio.osnova.mvvm.discovery.discoverySearch.discoveryFilter;

public interface DiscoveryFilterFragment_GeneratedInjector {
  /**
   * The fragment's generated component is cast to this type to inject fields.
   */
  void injectDiscoveryFilterFragment(DiscoveryFilterFragment unsafeCastedFragment);
}
