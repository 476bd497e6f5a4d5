/*
 * Gives a SingleRootFragment its configuration and a NotificationsReadUseCase. Each injectMembers
 * call takes one value from each stored provider, configuration first, and assigns it through the
 * matching static setter. The setters write the fields directly, so the fields must be reachable
 * from this package. Either setter can be called alone with a value already in hand.
 */
package ru.galnelio.osnova.mvvm.fragment;

import dagger.MembersInjector;
import javax.inject.Provider;

import ru.galnelio.osnova.OsnovaConfiguration;
import ru.galnelio.osnova.usecase.notification.NotificationsReadUseCase;

public final class SingleRootFragment_MembersInjector implements MembersInjector<SingleRootFragment> {
  private final Provider<OsnovaConfiguration> configurationProvider;

  private final Provider<NotificationsReadUseCase> notificationsReadUseCaseProvider;

  public SingleRootFragment_MembersInjector(Provider<OsnovaConfiguration> configurationProvider,
      Provider<NotificationsReadUseCase> notificationsReadUseCaseProvider) {
    this.configurationProvider = configurationProvider;
    this.notificationsReadUseCaseProvider = notificationsReadUseCaseProvider;
  }

  @Override
  public void injectMembers(SingleRootFragment instance) {
    injectConfiguration(instance, configurationProvider.get());
    injectNotificationsReadUseCase(instance, notificationsReadUseCaseProvider.get());
  }

  public static void injectConfiguration(SingleRootFragment instance,
      OsnovaConfiguration configuration) {
    instance.configuration = configuration;
  }

  public static void injectNotificationsReadUseCase(SingleRootFragment instance,
      NotificationsReadUseCase notificationsReadUseCase) {
    instance.notificationsReadUseCase = notificationsReadUseCase;
  }
}
