package ru.galnelio.osnova.mvvm.fragment;

import dagger.MembersInjector;

import ru.galnelio.osnova.OsnovaConfiguration;
import ru.galnelio.osnova.usecase.notification.NotificationsReadUseCase;

/**
 * Sets configuration and notificationsReadUseCase independently. Both fields must stay non-private
 * in this package because they are assigned directly.
 */
public final class SingleRootFragment_MembersInjector implements MembersInjector<SingleRootFragment> {
  public static void injectConfiguration(SingleRootFragment instance,
      OsnovaConfiguration configuration) {
    instance.configuration = configuration;
  }

  public static void injectNotificationsReadUseCase(SingleRootFragment instance,
      NotificationsReadUseCase notificationsReadUseCase) {
    instance.notificationsReadUseCase = notificationsReadUseCase;
  }
}
