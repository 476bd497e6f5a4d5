/*
 * Delegates to the DataSourceFactoryModule singleton to build a DataSource.Factory from a Context
 * and a SimpleCache, runs the result through Preconditions.c and returns it. Its SimpleCache input
 * matches the cache factory's output in this package, and its result type is what the player
 * factory takes.
 */
package ru.galnelio.osnova.exoplayer.di;

import android.content.Context;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceFactoryModule_ProvideDataSourceFactoryFactory implements Provider {
  public static DataSource.Factory provideDataSourceFactory(Context context, SimpleCache cache) {
    DataSource.Factory factory = DataSourceFactoryModule.INSTANCE.provideDataSourceFactory(context, cache);
    Preconditions.c(factory);
    return factory;
  }
}
