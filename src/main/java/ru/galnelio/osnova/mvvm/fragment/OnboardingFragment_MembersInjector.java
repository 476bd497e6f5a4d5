/*
 * Gives an OnboardingFragment its OsnovaConfiguration. Each injectMembers call pulls a value from
 * the provider given to the constructor and stores it through the static setter. The setter writes
 * the field directly and takes the value as is, null included.
 */
package ru.galnelio.osnova.mvvm.fragment;

import dagger.MembersInjector;
import javax.inject.Provider;

import ru.galnelio.osnova.OsnovaConfiguration;

public final class OnboardingFragment_MembersInjector implements MembersInjector<OnboardingFragment> {
  private final Provider<OsnovaConfiguration> configurationProvider;

  public OnboardingFragment_MembersInjector(Provider<OsnovaConfiguration> configurationProvider) {
    this.configurationProvider = configurationProvider;
  }

  @Override
  public void injectMembers(OnboardingFragment instance) {
    injectConfiguration(instance, configurationProvider.get());
  }

  public static void injectConfiguration(OnboardingFragment instance,
      OsnovaConfiguration configuration) {
    instance.configuration = configuration;
  }
}
