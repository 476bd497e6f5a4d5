/*
 * get forwards to the static method, which asks the AppModule singleton for the
 * OsnovaConfiguration and returns it after the Preconditions.c call.
 */
package ru.galnelio.osnova.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.galnelio.osnova.OsnovaConfiguration;

@SuppressWarnings("WeakerAccess")
public final class AppModule_ProvideAppConfigurationFactory
    implements Provider<OsnovaConfiguration> {
  @Override
  public OsnovaConfiguration get() {
    return provideAppConfiguration();
  }

  public static OsnovaConfiguration provideAppConfiguration() {
    OsnovaConfiguration configuration = AppModule.INSTANCE.provideAppConfiguration();
    Preconditions.c(configuration);
    return configuration;
  }
}
