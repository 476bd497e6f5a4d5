/*
 * Dagger members injector for SubsiteCoverView: injectMembers fetches a NetworkManager and then a
 * SimpleExoPlayer from their providers and writes them into the view's package-visible fields
 * through the static helpers, which can also be called on their own.
 */
package ru.galnelio.osnova.view;

import com.google.android.exoplayer2.SimpleExoPlayer;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.galnelio.osnova.util.NetworkManager;

public final class SubsiteCoverView_MembersInjector implements MembersInjector<SubsiteCoverView> {
  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<SimpleExoPlayer> simpleExoPlayerProvider;

  public SubsiteCoverView_MembersInjector(Provider<NetworkManager> networkManagerProvider, Provider<SimpleExoPlayer> simpleExoPlayerProvider) {
    this.networkManagerProvider = networkManagerProvider;
    this.simpleExoPlayerProvider = simpleExoPlayerProvider;
  }

  @Override
  public void injectMembers(SubsiteCoverView instance) {
    // Each call asks the providers again; whether that yields new or shared instances depends on
    // how the bindings are scoped.
    injectNetworkManager(instance, networkManagerProvider.get());
    injectPlayer(instance, simpleExoPlayerProvider.get());
  }
  public static void injectNetworkManager(SubsiteCoverView paramSubsiteCoverView, NetworkManager paramNetworkManager) {
    paramSubsiteCoverView.networkManager = paramNetworkManager;
  }

  public static void injectPlayer(SubsiteCoverView paramSubsiteCoverView, SimpleExoPlayer paramSimpleExoPlayer) {
    paramSubsiteCoverView.simpleExoPlayer = paramSimpleExoPlayer;
  }
}
