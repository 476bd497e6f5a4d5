package ru.galnelio.osnova.view.fragment;

import dagger.MembersInjector;

import ru.galnelio.osnova.OsnovaConfiguration;

/**
 * The field is assigned directly, so it must stay non-private in PreferencesFragment.
 */
public final class PreferencesFragment_MembersInjector implements MembersInjector<PreferencesFragment> {
  public static void injectConfiguration(PreferencesFragment paramPreferencesFragment, OsnovaConfiguration paramOsnovaConfiguration) {
    paramPreferencesFragment.configuration = paramOsnovaConfiguration;
  }
}
