package ru.galnelio.osnova.di

import android.content.Context
import androidx.media3.exoplayer.ExoPlayer
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ServiceComponent
import dagger.hilt.android.components.ViewComponent
import dagger.hilt.android.qualifiers.ApplicationContext

/** The music service and the blog cover view each get their own player. */
@Module
@InstallIn(ServiceComponent::class, ViewComponent::class)
object PlayerModule {
    @Provides
    fun provideExoPlayer(@ApplicationContext context: Context): ExoPlayer = ExoPlayer.Builder(context).build()
}
