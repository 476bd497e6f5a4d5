/*
 * Writes an OsnovaConfiguration into a NotificationsFragmentOld. injectMembers reads the stored
 * provider on every call and forwards the result to the static setter. The setter alone can be
 * used when a configuration is already at hand.
 */
package ru.galnelio.osnova.mvvm.fragment;

import dagger.MembersInjector;
import javax.inject.Provider;

import ru.galnelio.osnova.OsnovaConfiguration;

public final class NotificationsFragmentOld_MembersInjector implements MembersInjector<NotificationsFragmentOld> {
  private final Provider<OsnovaConfiguration> configurationProvider;

  public NotificationsFragmentOld_MembersInjector(
      Provider<OsnovaConfiguration> configurationProvider) {
    this.configurationProvider = configurationProvider;
  }

  @Override
  public void injectMembers(NotificationsFragmentOld instance) {
    injectConfiguration(instance, configurationProvider.get());
  }

  public static void injectConfiguration(NotificationsFragmentOld instance,
      OsnovaConfiguration configuration) {
    instance.configuration = configuration;
  }
}
