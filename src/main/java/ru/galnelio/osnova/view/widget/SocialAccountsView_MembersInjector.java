package ru.galnelio.osnova.view.widget;

import dagger.MembersInjector;

import ru.galnelio.osnova.OsnovaConfiguration;
import ru.galnelio.osnova.util.NetworkManager;

/**
 * Both fields are assigned directly, so they must stay non-private in SocialAccountsView.
 */
public final class SocialAccountsView_MembersInjector implements MembersInjector<SocialAccountsView> {
  public static void injectConfiguration(SocialAccountsView paramSocialAccountsView, OsnovaConfiguration paramOsnovaConfiguration) {
    paramSocialAccountsView.configuration = paramOsnovaConfiguration;
  }

  public static void injectNetworkManager(SocialAccountsView paramSocialAccountsView, NetworkManager paramNetworkManager) {
    paramSocialAccountsView.networkManager = paramNetworkManager;
  }
}
