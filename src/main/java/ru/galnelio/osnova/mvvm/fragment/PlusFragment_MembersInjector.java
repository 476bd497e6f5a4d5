/*
 * Sets a PlusFragment's configuration field: injectMembers reads the stored provider once per call
 * and passes the value to the static setter, which can also be called directly with a ready
 * configuration.
 */
package ru.galnelio.osnova.mvvm.fragment;

import dagger.MembersInjector;
import javax.inject.Provider;

import ru.galnelio.osnova.OsnovaConfiguration;

public final class PlusFragment_MembersInjector implements MembersInjector<PlusFragment> {
  private final Provider<OsnovaConfiguration> configurationProvider;

  public PlusFragment_MembersInjector(Provider<OsnovaConfiguration> configurationProvider) {
    this.configurationProvider = configurationProvider;
  }

  @Override
  public void injectMembers(PlusFragment instance) {
    injectConfiguration(instance, configurationProvider.get());
  }
  public static void injectConfiguration(PlusFragment instance, OsnovaConfiguration configuration) {
    instance.configuration = configuration;
  }
}
