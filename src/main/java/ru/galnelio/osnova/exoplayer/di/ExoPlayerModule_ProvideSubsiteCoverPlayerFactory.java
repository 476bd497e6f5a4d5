/*
 * Builds a SimpleExoPlayer from a Context and a DataSource.Factory through the ExoPlayerModule
 * singleton, passing the player to Preconditions.c before returning it. The factory argument has
 * the type the data-source factory in this package returns.
 */
package ru.galnelio.osnova.exoplayer.di;

import android.content.Context;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.upstream.DataSource;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ExoPlayerModule_ProvideSubsiteCoverPlayerFactory implements Provider {
  public static SimpleExoPlayer provideSubsiteCoverPlayer(Context context, DataSource.Factory factory) {
    SimpleExoPlayer player = ExoPlayerModule.INSTANCE.provideSubsiteCoverPlayer(context, factory);
    Preconditions.c(player);
    return player;
  }
}
