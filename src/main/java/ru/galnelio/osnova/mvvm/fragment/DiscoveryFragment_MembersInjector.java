package ru.galnelio.osnova.mvvm.fragment;

import dagger.MembersInjector;

import ru.galnelio.osnova.OsnovaConfiguration;

public final class DiscoveryFragment_MembersInjector implements MembersInjector<DiscoveryFragment> {
  /**
   * Plain field write. DiscoveryFragment.configuration must stay accessible from this package.
   */
  public static void injectConfiguration(DiscoveryFragment instance,
      OsnovaConfiguration configuration) {
    instance.configuration = configuration;
  }
}
