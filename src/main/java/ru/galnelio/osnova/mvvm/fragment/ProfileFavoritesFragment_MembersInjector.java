/*
 * Provides three static setters for a ProfileFavoritesFragment, covering its configuration, device
 * and model factory. Each setter writes one field with a value the caller supplies. This class
 * holds no providers, so obtaining the values and choosing the order of the calls are left to the
 * caller.
 */
package ru.galnelio.osnova.mvvm.fragment;

import dagger.MembersInjector;

import ru.galnelio.osnova.OsnovaConfiguration;
import ru.galnelio.osnova.mvvm.model.ProfileFavoritesModel;
import ru.galnelio.osnova.util.device.Device;

public final class ProfileFavoritesFragment_MembersInjector implements MembersInjector<ProfileFavoritesFragment> {
  public static void injectConfiguration(ProfileFavoritesFragment instance,
      OsnovaConfiguration configuration) {
    instance.configuration = configuration;
  }

  public static void injectDevice(ProfileFavoritesFragment instance, Device device) {
    instance.device = device;
  }

  public static void injectModelFactory(ProfileFavoritesFragment instance,
      ProfileFavoritesModel.Factory modelFactory) {
    instance.modelFactory = modelFactory;
  }
}
