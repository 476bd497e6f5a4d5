/*
 * Gives a PreferencesOfflineFragment its NetworkManager. injectMembers asks the constructor's
 * provider for a value on every call and hands it to the static setter. That setter writes the
 * field directly, so the field must stay reachable from this package.
 */
package ru.galnelio.osnova.mvvm.fragment;

import dagger.MembersInjector;
import javax.inject.Provider;

import ru.galnelio.osnova.util.NetworkManager;

public final class PreferencesOfflineFragment_MembersInjector implements MembersInjector<PreferencesOfflineFragment> {
  private final Provider<NetworkManager> networkManagerProvider;

  public PreferencesOfflineFragment_MembersInjector(
      Provider<NetworkManager> networkManagerProvider) {
    this.networkManagerProvider = networkManagerProvider;
  }

  @Override
  public void injectMembers(PreferencesOfflineFragment instance) {
    injectNetworkManager(instance, networkManagerProvider.get());
  }

  public static void injectNetworkManager(PreferencesOfflineFragment instance,
      NetworkManager networkManager) {
    instance.networkManager = networkManager;
  }
}
