package ru.galnelio.osnova.mvvm.fragment;

import dagger.MembersInjector;

import ru.galnelio.osnova.util.NetworkManager;

/**
 * Unlike most fragments here, this one receives only networkManager, not configuration.
 */
public final class PreferencesOfflineFragment_MembersInjector implements MembersInjector<PreferencesOfflineFragment> {
  public static void injectNetworkManager(PreferencesOfflineFragment instance,
      NetworkManager networkManager) {
    instance.networkManager = networkManager;
  }
}
