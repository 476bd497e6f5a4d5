/*
 * Sets the configuration field of a JobsFragment: injectMembers takes a value from the stored
 * provider on each call and passes it to the static setter, which callers may also use with their
 * own value.
 */
package ru.galnelio.osnova.mvvm.fragment;

import dagger.MembersInjector;
import javax.inject.Provider;

import ru.galnelio.osnova.OsnovaConfiguration;

public final class JobsFragment_MembersInjector implements MembersInjector<JobsFragment> {
  private final Provider<OsnovaConfiguration> configurationProvider;

  public JobsFragment_MembersInjector(Provider<OsnovaConfiguration> configurationProvider) {
    this.configurationProvider = configurationProvider;
  }

  @Override
  public void injectMembers(JobsFragment instance) {
    injectConfiguration(instance, configurationProvider.get());
  }

  public static void injectConfiguration(JobsFragment instance, OsnovaConfiguration configuration) {
    instance.configuration = configuration;
  }
}
