package ru.galnelio.osnova.mvvm.fragment;

import dagger.MembersInjector;

import ru.galnelio.osnova.OsnovaConfiguration;

/**
 * Writes configuration straight into the field, replacing any earlier value.
 */
public final class PlusFragment_MembersInjector implements MembersInjector<PlusFragment> {
  public static void injectConfiguration(PlusFragment instance, OsnovaConfiguration configuration) {
    instance.configuration = configuration;
  }
}
