package ru.galnelio.osnova.mvvm.fragment;

import dagger.MembersInjector;

import ru.galnelio.osnova.OsnovaConfiguration;

/**
 * Writes configuration only; the field must remain visible within this package.
 */
public final class NotificationsFragmentOld_MembersInjector implements MembersInjector<NotificationsFragmentOld> {
  public static void injectConfiguration(NotificationsFragmentOld instance,
      OsnovaConfiguration configuration) {
    instance.configuration = configuration;
  }
}
