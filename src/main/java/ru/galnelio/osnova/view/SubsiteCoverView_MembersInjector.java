package ru.galnelio.osnova.view;

import com.google.android.exoplayer2.SimpleExoPlayer;

import dagger.MembersInjector;

import ru.galnelio.osnova.util.NetworkManager;

/**
 * The fields are assigned directly, so they must stay non-private in SubsiteCoverView.
 */
public final class SubsiteCoverView_MembersInjector implements MembersInjector<SubsiteCoverView> {
  public static void injectNetworkManager(SubsiteCoverView paramSubsiteCoverView, NetworkManager paramNetworkManager) {
    paramSubsiteCoverView.networkManager = paramNetworkManager;
  }

  public static void injectPlayer(SubsiteCoverView paramSubsiteCoverView, SimpleExoPlayer paramSimpleExoPlayer) {
    paramSubsiteCoverView.simpleExoPlayer = paramSimpleExoPlayer;
  }
}
