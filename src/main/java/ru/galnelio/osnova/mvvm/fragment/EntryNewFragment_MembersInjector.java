/*
 * Sets an EntryNewFragment's configuration from a single Provider when injectMembers runs. The
 * static injectConfiguration performs the actual assignment and can be used without an instance.
 */
package ru.galnelio.osnova.mvvm.fragment;

import dagger.MembersInjector;
import javax.inject.Provider;

import ru.galnelio.osnova.OsnovaConfiguration;

public final class EntryNewFragment_MembersInjector implements MembersInjector<EntryNewFragment> {
  private final Provider<OsnovaConfiguration> configurationProvider;

  public EntryNewFragment_MembersInjector(Provider<OsnovaConfiguration> configurationProvider) {
    this.configurationProvider = configurationProvider;
  }

  @Override
  public void injectMembers(EntryNewFragment instance) {
    // Fetches from the provider at injection time, not when the injector is built.
    injectConfiguration(instance, configurationProvider.get());
  }

  public static void injectConfiguration(EntryNewFragment instance,
      OsnovaConfiguration configuration) {
    instance.configuration = configuration;
  }
}
