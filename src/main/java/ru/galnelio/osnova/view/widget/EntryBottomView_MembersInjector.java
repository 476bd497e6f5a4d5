/*
 * Dagger members injector for EntryBottomView: injectMembers takes a NetworkManager from its
 * provider and assigns it to the view's package-visible networkManager field through the static
 * helper, which can also be called directly.
 */
package ru.galnelio.osnova.view.widget;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.galnelio.osnova.util.NetworkManager;

public final class EntryBottomView_MembersInjector implements MembersInjector<EntryBottomView> {
  private final Provider<NetworkManager> networkManagerProvider;

  public EntryBottomView_MembersInjector(Provider<NetworkManager> paramProvider) {
    this.networkManagerProvider = paramProvider;
  }

  @Override
  public void injectMembers(EntryBottomView paramEntryBottomView) {
    injectNetworkManager(paramEntryBottomView, networkManagerProvider.get());
  }

  public static void injectNetworkManager(EntryBottomView paramEntryBottomView, NetworkManager paramNetworkManager) {
    paramEntryBottomView.networkManager = paramNetworkManager;
  }
}
