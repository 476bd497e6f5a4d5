/*
 * Dagger members injector for SocialAccountsView: injectMembers pulls an OsnovaConfiguration and
 * then a NetworkManager from their providers and writes each into the view's package-visible field
 * through a static helper.
 */
package ru.galnelio.osnova.view.widget;

import dagger.MembersInjector;
import javax.inject.Provider;

import ru.galnelio.osnova.OsnovaConfiguration;
import ru.galnelio.osnova.util.NetworkManager;

public final class SocialAccountsView_MembersInjector implements MembersInjector<SocialAccountsView> {
  private final Provider<OsnovaConfiguration> configurationProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  public SocialAccountsView_MembersInjector(Provider<OsnovaConfiguration> configurationProvider, Provider<NetworkManager> networkManagerProvider) {
    this.configurationProvider = configurationProvider;
    this.networkManagerProvider = networkManagerProvider;
  }

  @Override
  public void injectMembers(SocialAccountsView instance) {
    // Providers are queried on every call; whether the same objects come back depends on how the
    // bindings are scoped.
    injectConfiguration(instance, configurationProvider.get());
    injectNetworkManager(instance, networkManagerProvider.get());
  }
  /**
   * The static setters let callers fill a single field without building a members injector.
   */
  public static void injectConfiguration(SocialAccountsView paramSocialAccountsView, OsnovaConfiguration paramOsnovaConfiguration) {
    paramSocialAccountsView.configuration = paramOsnovaConfiguration;
  }

  public static void injectNetworkManager(SocialAccountsView paramSocialAccountsView, NetworkManager paramNetworkManager) {
    paramSocialAccountsView.networkManager = paramNetworkManager;
  }
}
