package ru.galnelio.osnova.mvvm.fragment;

import dagger.MembersInjector;

import ru.galnelio.osnova.OsnovaConfiguration;

/**
 * A single dependency; a null argument is stored as is.
 */
public final class OnboardingFragment_MembersInjector implements MembersInjector<OnboardingFragment> {
  public static void injectConfiguration(OnboardingFragment instance,
      OsnovaConfiguration configuration) {
    instance.configuration = configuration;
  }
}
