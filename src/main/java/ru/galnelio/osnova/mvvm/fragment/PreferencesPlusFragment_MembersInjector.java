/*
 * Writes an OsnovaConfiguration into a PreferencesPlusFragment. injectMembers pulls one value from
 * the stored provider per call and forwards it to the static setter. The setter can also be called
 * by itself when the caller already holds a configuration.
 */
package ru.galnelio.osnova.mvvm.fragment;

import dagger.MembersInjector;
import javax.inject.Provider;

import ru.galnelio.osnova.OsnovaConfiguration;

public final class PreferencesPlusFragment_MembersInjector implements MembersInjector<PreferencesPlusFragment> {
  private final Provider<OsnovaConfiguration> configurationProvider;

  public PreferencesPlusFragment_MembersInjector(Provider<OsnovaConfiguration> configurationProvider) {
    this.configurationProvider = configurationProvider;
  }

  @Override
  public void injectMembers(PreferencesPlusFragment instance) {
    injectConfiguration(instance, configurationProvider.get());
  }

  public static void injectConfiguration(PreferencesPlusFragment instance,
      OsnovaConfiguration configuration) {
    instance.configuration = configuration;
  }
}
