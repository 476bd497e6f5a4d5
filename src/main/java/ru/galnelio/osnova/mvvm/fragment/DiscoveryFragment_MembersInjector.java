/*
 * Injects only the configuration field of a DiscoveryFragment, taking the value from one Provider
 * each time injectMembers runs.
 */
package ru.galnelio.osnova.mvvm.fragment;

import dagger.MembersInjector;
import javax.inject.Provider;

import ru.galnelio.osnova.OsnovaConfiguration;

public final class DiscoveryFragment_MembersInjector implements MembersInjector<DiscoveryFragment> {
  private final Provider<OsnovaConfiguration> configurationProvider;

  public DiscoveryFragment_MembersInjector(Provider<OsnovaConfiguration> configurationProvider) {
    this.configurationProvider = configurationProvider;
  }

  /**
   * Gives the same result as calling the constructor; no instance is cached between calls.
   */
  public static MembersInjector<DiscoveryFragment> create(
      Provider<OsnovaConfiguration> configurationProvider) {
    return new DiscoveryFragment_MembersInjector(configurationProvider);
  }

  @Override
  public void injectMembers(DiscoveryFragment instance) {
    // Calls get on every injection, so whether fragments share one configuration depends on how
    // the provider is scoped.
    injectConfiguration(instance, configurationProvider.get());
  }
  public static void injectConfiguration(DiscoveryFragment instance,
      OsnovaConfiguration configuration) {
    instance.configuration = configuration;
  }
}
