/*
 * Wires the cache feature into the singleton Hilt graph. One CacheClearedEventBus object is
 * created, and both SetCacheClearedUseCaseImpl and ObserveCacheClearedUseCaseImpl are built around
 * it, so the setter and the observer work on the same bus. CacheManagerImpl receives the setter, a
 * DbCacheRepository backed by AppDatabase, a WorkManager and PreferenceStorage. Context, the
 * String database name, WorkManager, PreferenceStorage and AppDatabase are not provided here and
 * must be bound elsewhere in the graph.
 */
package ru.galnelio.osnova.di.features

import android.content.Context
import androidx.work.WorkManager
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides
import javax.inject.Singleton
import ru.galnelio.feature_cache.CacheManager
import ru.galnelio.feature_cache.DbCacheRepository
import ru.galnelio.feature_cache.cacheClearedEventBus.CacheClearedEventBus
import ru.galnelio.feature_cache.cacheClearedEventBus.ObserveCacheClearedUseCase
import ru.galnelio.feature_cache.cacheClearedEventBus.SetCacheClearedUseCase
import ru.galnelio.feature_cache_impl.CacheManagerImpl
import ru.galnelio.feature_cache_impl.DbCacheRepositoryImpl
import ru.galnelio.feature_cache_impl.cacheClearedEventBus.CacheClearedEventBusImpl
import ru.galnelio.feature_cache_impl.cacheClearedEventBus.ObserveCacheClearedUseCaseImpl
import ru.galnelio.feature_cache_impl.cacheClearedEventBus.SetCacheClearedUseCaseImpl
import ru.galnelio.feature_storage_preferences.PreferenceStorage
import ru.galnelio.osnova.db.AppDatabase

@Module
@InstallIn(SingletonComponent::class)
class CacheModule {

    @Provides
    @Singleton
    fun provideCacheClearedEventBus(): CacheClearedEventBus {
        return CacheClearedEventBusImpl()
    }

    /**
     * Unscoped, so each injection point gets a new CacheManagerImpl. The databaseName parameter is
     * a plain unqualified String, so the graph must hold exactly one such String binding; a second
     * one would be a duplicate binding error.
     */
    @Provides
    fun provideCacheManager(
        context: Context,
        databaseName: String,
        dbCacheRepository: DbCacheRepository,
        setCacheClearedUseCase: SetCacheClearedUseCase,
        workManager: WorkManager,
        storage: PreferenceStorage
    ): CacheManager {
        return CacheManagerImpl(
            context, databaseName, dbCacheRepository,
            setCacheClearedUseCase, workManager, storage
        )
    }

    @Provides
    fun provideObserveCacheClearedUseCase(
        cacheClearedEventBus: CacheClearedEventBus
    ): ObserveCacheClearedUseCase {
        return ObserveCacheClearedUseCaseImpl(cacheClearedEventBus)
    }

    /**
     * Unscoped, so every request wraps the AppDatabase binding in a new DbCacheRepositoryImpl.
     */
    @Provides
    fun provideDbCacheRepository(
        appDatabase: AppDatabase
    ): DbCacheRepository {
        return DbCacheRepositoryImpl(appDatabase)
    }

    @Provides
    fun provideSetCacheClearedUseCase(
        cacheClearedEventBus: CacheClearedEventBus
    ): SetCacheClearedUseCase {
        return SetCacheClearedUseCaseImpl(cacheClearedEventBus)
    }

}
