/*
 * Injects a BlackListSearchFragment's model factory and configuration from two Providers. create
 * and the constructor build the same kind of injector; injectMembers fetches a fresh value from
 * each provider and routes it through the static setters, which callers may also use directly.
 */
package ru.galnelio.osnova.mvvm.fragment;

import dagger.MembersInjector;
import javax.inject.Provider;

import ru.galnelio.osnova.OsnovaConfiguration;
import ru.galnelio.osnova.mvvm.model.BlacklistSearchModel;

public final class BlackListSearchFragment_MembersInjector implements MembersInjector<BlackListSearchFragment> {
  private final Provider<BlacklistSearchModel.Factory> factoryProvider;

  private final Provider<OsnovaConfiguration> configurationProvider;

  public BlackListSearchFragment_MembersInjector(
      Provider<BlacklistSearchModel.Factory> factoryProvider,
      Provider<OsnovaConfiguration> configurationProvider) {
    this.factoryProvider = factoryProvider;
    this.configurationProvider = configurationProvider;
  }

  /**
   * Static alternative to the constructor; each call returns a new injector.
   */
  public static MembersInjector<BlackListSearchFragment> create(
      Provider<BlacklistSearchModel.Factory> factoryProvider,
      Provider<OsnovaConfiguration> configurationProvider) {
    return new BlackListSearchFragment_MembersInjector(factoryProvider, configurationProvider);
  }

  @Override
  public void injectMembers(BlackListSearchFragment instance) {
    // The model factory is set before the configuration.
    injectModelFactory(instance, factoryProvider.get());
    injectConfiguration(instance, configurationProvider.get());
  }

  /**
   * Despite the method name, the value lands in the fragment's field named factory.
   */
  public static void injectModelFactory(BlackListSearchFragment instance,
      BlacklistSearchModel.Factory factory) {
    instance.factory = factory;
  }

  public static void injectConfiguration(BlackListSearchFragment instance,
      OsnovaConfiguration configuration) {
    instance.configuration = configuration;
  }
}
