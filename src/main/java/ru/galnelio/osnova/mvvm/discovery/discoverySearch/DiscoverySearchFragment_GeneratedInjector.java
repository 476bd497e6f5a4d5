package ru.galnelio.osnova.mvvm.discovery.discoverySearch;

/**
 * The fragment's component is cast to this, and inject runs once, on first attach.
 */
public interface DiscoverySearchFragment_GeneratedInjector {
  void inject(DiscoverySearchFragment discoverySearchFragment);
}
