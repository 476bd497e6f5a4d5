package ru.galnelio.osnova.mvvm.fragment;

import dagger.MembersInjector;

import ru.galnelio.osnova.OsnovaConfiguration;

/**
 * Writes configuration directly; the field must stay non-private in this package.
 */
public final class PreferencesPlusFragment_MembersInjector implements MembersInjector<PreferencesPlusFragment> {
  public static void injectConfiguration(PreferencesPlusFragment instance,
      OsnovaConfiguration configuration) {
    instance.configuration = configuration;
  }
}
