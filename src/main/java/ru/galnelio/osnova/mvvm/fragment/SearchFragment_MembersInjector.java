/*
 * Fills a SearchFragment's configuration, device and model factory fields. The constructor takes
 * one provider per field. On each call, injectMembers queries all three providers in that order
 * and stores each value through its static setter. The setters write the fields directly and
 * accept any value, so one field can be set without going through the providers.
 */
package ru.galnelio.osnova.mvvm.fragment;

import dagger.MembersInjector;
import javax.inject.Provider;

import ru.galnelio.osnova.OsnovaConfiguration;
import ru.galnelio.osnova.mvvm.model.SearchModel;
import ru.galnelio.osnova.util.device.Device;

public final class SearchFragment_MembersInjector implements MembersInjector<SearchFragment> {
  private final Provider<OsnovaConfiguration> configurationProvider;

  private final Provider<Device> deviceProvider;

  private final Provider<SearchModel.Factory> modelFactoryProvider;

  public SearchFragment_MembersInjector(Provider<OsnovaConfiguration> configurationProvider,
      Provider<Device> deviceProvider, Provider<SearchModel.Factory> modelFactoryProvider) {
    this.configurationProvider = configurationProvider;
    this.deviceProvider = deviceProvider;
    this.modelFactoryProvider = modelFactoryProvider;
  }

  @Override
  public void injectMembers(SearchFragment instance) {
    // Values are fetched one at a time. If a later get() throws, the earlier fields are already
    // set.
    injectConfiguration(instance, configurationProvider.get());
    injectDevice(instance, deviceProvider.get());
    injectModelFactory(instance, modelFactoryProvider.get());
  }

  public static void injectConfiguration(SearchFragment instance, OsnovaConfiguration configuration) {
    instance.configuration = configuration;
  }

  public static void injectDevice(SearchFragment instance, Device device) {
    instance.device = device;
  }

  public static void injectModelFactory(SearchFragment instance,
      SearchModel.Factory modelFactory) {
    instance.modelFactory = modelFactory;
  }
}
