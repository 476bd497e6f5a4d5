/*
 * Fills a SubsitesByTagFragment's configuration and model factory from two providers held since
 * construction. On each call, injectMembers reads both providers, configuration first, and stores
 * the values through the static setters. Each setter writes one field directly, so the fields must
 * stay accessible from this package. Either setter can be used alone with a ready value.
 */
package ru.galnelio.osnova.mvvm.fragment;

import dagger.MembersInjector;
import javax.inject.Provider;

import ru.galnelio.osnova.OsnovaConfiguration;
import ru.galnelio.osnova.mvvm.model.SubsitesByTagModel;

public final class SubsitesByTagFragment_MembersInjector implements MembersInjector<SubsitesByTagFragment> {
  private final Provider<OsnovaConfiguration> configurationProvider;

  private final Provider<SubsitesByTagModel.Factory> modelFactoryProvider;

  public SubsitesByTagFragment_MembersInjector(Provider<OsnovaConfiguration> configurationProvider,
      Provider<SubsitesByTagModel.Factory> modelFactoryProvider) {
    this.configurationProvider = configurationProvider;
    this.modelFactoryProvider = modelFactoryProvider;
  }

  @Override
  public void injectMembers(SubsitesByTagFragment instance) {
    injectConfiguration(instance, configurationProvider.get());
    injectModelFactory(instance, modelFactoryProvider.get());
  }

  public static void injectConfiguration(SubsitesByTagFragment instance,
      OsnovaConfiguration configuration) {
    instance.configuration = configuration;
  }

  public static void injectModelFactory(SubsitesByTagFragment instance,
      SubsitesByTagModel.Factory modelFactory) {
    instance.modelFactory = modelFactory;
  }
}
