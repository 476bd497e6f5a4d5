/*
 * Fills a VotersFragment's configuration and model factory. The create method builds an injector
 * from two providers, exactly as the constructor does. On every call, injectMembers reads both
 * providers, configuration first, and stores the values through the static setters. The setters
 * can also be called directly.
 */
package ru.galnelio.osnova.mvvm.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.galnelio.osnova.OsnovaConfiguration;
import ru.galnelio.osnova.mvvm.model.VotersModel;

public final class VotersFragment_MembersInjector implements MembersInjector<VotersFragment> {
  private final Provider<OsnovaConfiguration> configurationProvider;

  private final Provider<VotersModel.Factory> modelFactoryProvider;

  public VotersFragment_MembersInjector(Provider<OsnovaConfiguration> configurationProvider,
      Provider<VotersModel.Factory> modelFactoryProvider) {
    this.configurationProvider = configurationProvider;
    this.modelFactoryProvider = modelFactoryProvider;
  }

  /**
   * Only wraps the constructor. Because it returns the interface type, callers depend on
   * MembersInjector rather than on this class.
   */
  public static MembersInjector<VotersFragment> create(
      Provider<OsnovaConfiguration> configurationProvider,
      Provider<VotersModel.Factory> modelFactoryProvider) {
    return new VotersFragment_MembersInjector(configurationProvider, modelFactoryProvider);
  }

  @Override
  public void injectMembers(VotersFragment instance) {
    injectConfiguration(instance, configurationProvider.get());
    injectModelFactory(instance, modelFactoryProvider.get());
  }

  public static void injectConfiguration(VotersFragment instance, OsnovaConfiguration configuration) {
    instance.configuration = configuration;
  }

  public static void injectModelFactory(VotersFragment instance,
      VotersModel.Factory modelFactory) {
    instance.modelFactory = modelFactory;
  }
}
