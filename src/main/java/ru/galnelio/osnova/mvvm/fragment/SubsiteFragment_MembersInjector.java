/*
 * Fills a SubsiteFragment's configuration and model factory. The constructor keeps a provider for
 * each field. On every call, injectMembers reads both providers, configuration first, and passes
 * the values to the static setters. Because the two assignments are separate, an exception from
 * the second provider leaves the configuration already set.
 */
package ru.galnelio.osnova.mvvm.fragment;

import dagger.MembersInjector;
import javax.inject.Provider;

import ru.galnelio.osnova.OsnovaConfiguration;
import ru.galnelio.osnova.mvvm.model.SubsiteModel;

public final class SubsiteFragment_MembersInjector implements MembersInjector<SubsiteFragment> {
  private final Provider<OsnovaConfiguration> configurationProvider;

  private final Provider<SubsiteModel.Factory> modelFactoryProvider;

  public SubsiteFragment_MembersInjector(Provider<OsnovaConfiguration> configurationProvider,
      Provider<SubsiteModel.Factory> modelFactoryProvider) {
    this.configurationProvider = configurationProvider;
    this.modelFactoryProvider = modelFactoryProvider;
  }

  @Override
  public void injectMembers(SubsiteFragment instance) {
    injectConfiguration(instance, configurationProvider.get());
    injectModelFactory(instance, modelFactoryProvider.get());
  }

  public static void injectConfiguration(SubsiteFragment instance,
      OsnovaConfiguration configuration) {
    instance.configuration = configuration;
  }

  public static void injectModelFactory(SubsiteFragment instance,
      SubsiteModel.Factory modelFactory) {
    instance.modelFactory = modelFactory;
  }
}
