package ru.galnelio.osnova.exoplayer.di

import android.content.Context

import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DataSource

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
object ExoPlayerModule {
    /**
     * Each provider builds a separate player with its own track selector. Singleton scope keeps
     * one instance per provider.
     */
    @Provides
    @Singleton
    fun provideFirstExoPlayer(
        context: Context,
        @Suppress("UNUSED_PARAMETER") dataSourceFactory: DataSource.Factory
    ): SimpleExoPlayer = SimpleExoPlayer.Builder(context).apply {
        setTrackSelector(DefaultTrackSelector(context))
    }.build()

    @Provides
    @Singleton
    fun provideSecondExoPlayer(
        context: Context,
        @Suppress("UNUSED_PARAMETER") dataSourceFactory: DataSource.Factory
    ): SimpleExoPlayer = SimpleExoPlayer.Builder(context).apply {
        setTrackSelector(DefaultTrackSelector(context))
    }.build()

    @Provides
    @Singleton
    fun provideThirdExoPlayer(
        context: Context,
        @Suppress("UNUSED_PARAMETER") dataSourceFactory: DataSource.Factory
    ): SimpleExoPlayer = SimpleExoPlayer.Builder(context).apply {
        setTrackSelector(DefaultTrackSelector(context))
    }.build()
}
