/*
 * Builds the single app-wide SimpleExoPlayer, and singleton scope hands every injection site the
 * same instance. Only the track selector is set explicitly; all other builder settings keep their
 * defaults.
 */
package ru.galnelio.osnova.exoplayer.di

import android.content.Context

import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DataSource

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object ExoPlayerModule {
    /**
     * The player of the blog cover video; singleton scope keeps one instance.
     */
    @Provides
    @Singleton
    fun provideSubsiteCoverPlayer(
        context: Context,
        @Suppress("UNUSED_PARAMETER") dataSourceFactory: DataSource.Factory
    ): SimpleExoPlayer = SimpleExoPlayer.Builder(context).apply {
        // DefaultTrackSelector picks which of the available audio, video and text tracks are
        // played.
        setTrackSelector(DefaultTrackSelector(context))
    }.build()
}
