/*
 * Fills four fields of a HomeChildEntriesFragment (configuration, device, network manager and
 * model factory) with values from javax.inject providers. The constructor keeps one provider per
 * field, and injectMembers asks each provider for a value and hands it to the matching static
 * setter, in that order. The static setters write straight into the fragment's fields, so those
 * fields must stay accessible from this package. Each setter can also be called on its own with a
 * value the caller already holds.
 */
package ru.galnelio.osnova.mvvm.fragment;

import dagger.MembersInjector;
import javax.inject.Provider;

import ru.galnelio.osnova.OsnovaConfiguration;
import ru.galnelio.osnova.mvvm.model.HomeChildEntriesModel;
import ru.galnelio.osnova.util.NetworkManager;
import ru.galnelio.osnova.util.device.Device;

public final class HomeChildEntriesFragment_MembersInjector implements MembersInjector<HomeChildEntriesFragment> {
  private final Provider<OsnovaConfiguration> configurationProvider;

  private final Provider<Device> deviceProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<HomeChildEntriesModel.Factory> modelFactoryProvider;

  public HomeChildEntriesFragment_MembersInjector(
      Provider<OsnovaConfiguration> configurationProvider, Provider<Device> deviceProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<HomeChildEntriesModel.Factory> modelFactoryProvider) {
    this.configurationProvider = configurationProvider;
    this.deviceProvider = deviceProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.modelFactoryProvider = modelFactoryProvider;
  }

  @Override
  public void injectMembers(HomeChildEntriesFragment instance) {
    // get() runs on every call, so whether two fragments share an object depends on how each
    // provider is bound. No null check is made before storing.
    injectConfiguration(instance, configurationProvider.get());
    injectDevice(instance, deviceProvider.get());
    injectNetworkManager(instance, networkManagerProvider.get());
    injectModelFactory(instance, modelFactoryProvider.get());
  }

  public static void injectConfiguration(HomeChildEntriesFragment instance,
      OsnovaConfiguration configuration) {
    instance.configuration = configuration;
  }

  public static void injectDevice(HomeChildEntriesFragment instance, Device device) {
    instance.device = device;
  }

  public static void injectNetworkManager(HomeChildEntriesFragment instance,
      NetworkManager networkManager) {
    instance.networkManager = networkManager;
  }

  public static void injectModelFactory(HomeChildEntriesFragment instance,
      HomeChildEntriesModel.Factory modelFactory) {
    instance.modelFactory = modelFactory;
  }
}
