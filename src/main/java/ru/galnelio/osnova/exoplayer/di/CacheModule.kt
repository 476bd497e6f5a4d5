/*
 * Provides the app-wide ExoPlayer SimpleCache, stored in a "media" folder under the app cache
 * directory with its index kept in a database. Singleton scope matters because only one
 * SimpleCache may use a folder at a time.
 */
package ru.galnelio.osnova.exoplayer.di

import android.content.Context

import com.google.android.exoplayer2.database.ExoDatabaseProvider
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides

import java.io.File

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object CacheModule {
    @Provides
    @Singleton
    fun provideSimpleCache(context: Context) = SimpleCache(
        File(context.cacheDir, "media"),
        LeastRecentlyUsedCacheEvictor(1024L * 1024 * 1024),
        ExoDatabaseProvider(context)
    )
}
