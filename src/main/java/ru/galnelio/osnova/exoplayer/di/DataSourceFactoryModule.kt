/*
 * Builds the app-wide DataSource.Factory. Reads first try the shared SimpleCache and fall back to
 * a default upstream factory, which is built with a fixed browser-like user agent string.
 */
package ru.galnelio.osnova.exoplayer.di

import android.content.Context

import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.exoplayer2.util.Util

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object DataSourceFactoryModule {
    @Provides
    @Singleton
    fun provideDataSourceFactory(
        context: Context,
        simpleCache: SimpleCache
    ): DataSource.Factory {
        // Util.getUserAgent uses the given string as the application-name prefix and appends the
        // app version and platform details to it.
        val userAgent = Util.getUserAgent(
            context,
            "Mozilla/5.0 (X11; Linux x86_64; rv:10.0) Gecko/20150101 Firefox/47.0 (Chrome)"
        )
        val factory = DefaultDataSourceFactory(
            context,
            userAgent
        )
        // The upstream factory is wrapped so that loaded data is written into the cache and later
        // reads can be served from it.
        return CacheDataSourceFactory(simpleCache, factory)
    }
}
