package ru.galnelio.osnova.mvvm.discovery.discoveryFeed;

/**
 * The fragment's component is cast to this, and inject runs once, on first attach.
 */
public interface DiscoveryFeedFragment_GeneratedInjector {
  void inject(DiscoveryFeedFragment discoveryFeedFragment);
}
