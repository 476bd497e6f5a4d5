/*
 * Dagger members injector for PreferencesFragment: injectMembers takes an OsnovaConfiguration from
 * its provider and stores it in the fragment's package-visible configuration field via the static
 * helper, which callers can also use directly.
 */
package ru.galnelio.osnova.view.fragment;

import dagger.MembersInjector;
import javax.inject.Provider;

import ru.galnelio.osnova.OsnovaConfiguration;

public final class PreferencesFragment_MembersInjector implements MembersInjector<PreferencesFragment> {
  private final Provider<OsnovaConfiguration> configurationProvider;

  public PreferencesFragment_MembersInjector(Provider<OsnovaConfiguration> configurationProvider) {
    this.configurationProvider = configurationProvider;
  }

  @Override
  public void injectMembers(PreferencesFragment instance) {
    injectConfiguration(instance, configurationProvider.get());
  }

  public static void injectConfiguration(PreferencesFragment paramPreferencesFragment, OsnovaConfiguration paramOsnovaConfiguration) {
    paramPreferencesFragment.configuration = paramOsnovaConfiguration;
  }
}
