/*
 * Supplies the gallery's media playback objects to view-model-scoped Hilt injection. The player
 * provider wraps the context-built data source factory in a DefaultMediaSourceFactory, so the
 * ExoPlayer loads each media item through it.
 */
package ru.galnelio.feature_gallery.di

import android.content.Context
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent

@Module
@InstallIn(ViewModelComponent::class)
class GalleryModule {

    /** The gallery's media come from their web addresses, files or content URIs. */
    @Provides
    fun provideDataSourceFactory(context: Context): DataSource.Factory = DefaultDataSource.Factory(context)

    /**
     * Unscoped, so each injection builds a new player; GalleryViewModel releases the one it
     * receives in onCleared.
     */
    @Provides
    fun provideExoPlayer(
        context: Context,
        dataSourceFactory: DataSource.Factory,
    ): ExoPlayer = ExoPlayer.Builder(context)
        .setMediaSourceFactory(DefaultMediaSourceFactory(dataSourceFactory))
        .build()
}
