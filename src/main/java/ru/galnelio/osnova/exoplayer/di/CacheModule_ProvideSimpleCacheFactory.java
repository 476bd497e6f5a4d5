/*
 * Obtains a SimpleCache for a Context from the CacheModule singleton, passes it to Preconditions.c
 * and returns it. Each call delegates to the module again, so any rule about a single shared cache
 * lives in the module.
 */
package ru.galnelio.osnova.exoplayer.di;

import android.content.Context;

import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CacheModule_ProvideSimpleCacheFactory implements Provider {
  public static SimpleCache provideSimpleCache(Context context) {
    SimpleCache cache = CacheModule.INSTANCE.provideSimpleCache(context);
    Preconditions.c(cache);
    return cache;
  }
}
