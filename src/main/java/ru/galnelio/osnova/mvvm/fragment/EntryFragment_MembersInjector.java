/*
 * Injects configuration, model factory and device into an EntryFragment from three Providers, with
 * one get per provider on each injectMembers call. EntryFragment sits in the entry subpackage, so
 * the fields these static setters assign must be public for this class to compile.
 */
package ru.galnelio.osnova.mvvm.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.galnelio.osnova.OsnovaConfiguration;
import ru.galnelio.osnova.mvvm.fragment.entry.EntryFragment;
import ru.galnelio.osnova.mvvm.model.entry.EntryModel;
import ru.galnelio.osnova.util.device.Device;

public final class EntryFragment_MembersInjector implements MembersInjector<EntryFragment> {
  private final Provider<OsnovaConfiguration> configurationProvider;

  private final Provider<EntryModel.Factory> modelFactoryProvider;

  private final Provider<Device> deviceProvider;

  public EntryFragment_MembersInjector(Provider<OsnovaConfiguration> configurationProvider,
      Provider<EntryModel.Factory> modelFactoryProvider, Provider<Device> deviceProvider) {
    this.configurationProvider = configurationProvider;
    this.modelFactoryProvider = modelFactoryProvider;
    this.deviceProvider = deviceProvider;
  }

  @Override
  public void injectMembers(EntryFragment instance) {
    // Fields are filled in the order configuration, modelFactory, device.
    injectConfiguration(instance, configurationProvider.get());
    injectModelFactory(instance, modelFactoryProvider.get());
    injectDevice(instance, deviceProvider.get());
  }
  public static void injectConfiguration(EntryFragment instance,
      OsnovaConfiguration configuration) {
    instance.configuration = configuration;
  }

  /**
   * Assigns the EntryModel.Factory directly; a null from the provider is stored as it is.
   */
  public static void injectModelFactory(EntryFragment instance,
      EntryModel.Factory modelFactory) {
    instance.modelFactory = modelFactory;
  }

  /**
   * Like the other setters, this can be used without an injector instance.
   */
  public static void injectDevice(EntryFragment instance, Device device) {
    instance.device = device;
  }
}
