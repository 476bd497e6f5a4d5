/*
 * Holds one static setter that writes an OsnovaConfiguration directly into an AuthFragment's
 * configuration field, with no provider state.
 */
package ru.galnelio.osnova.mvvm.fragment;

import dagger.MembersInjector;

import ru.galnelio.osnova.OsnovaConfiguration;

public final class AuthFragment_MembersInjector implements MembersInjector<AuthFragment> {
  public static void injectConfiguration(AuthFragment instance,
      OsnovaConfiguration configuration) {
    instance.configuration = configuration;
  }
}
