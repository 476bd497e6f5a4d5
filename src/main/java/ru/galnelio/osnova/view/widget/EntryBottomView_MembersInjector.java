package ru.galnelio.osnova.view.widget;

import dagger.MembersInjector;

import ru.galnelio.osnova.util.NetworkManager;

/**
 * The field is assigned directly, so it must stay non-private in EntryBottomView.
 */
public final class EntryBottomView_MembersInjector implements MembersInjector<EntryBottomView> {
  public static void injectNetworkManager(EntryBottomView paramEntryBottomView, NetworkManager paramNetworkManager) {
    paramEntryBottomView.networkManager = paramNetworkManager;
  }
}
