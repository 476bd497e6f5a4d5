/*
 * Builds BadgeRepository from the badges DAO, two mappers and the v2.11 Methods proxy, then feeds
 * it to the get and update use cases and to the singleton asset memory cache. The delegate
 * combines the get and change use cases with badge settings. Badge changes go through a use case
 * built on API, Auth and SubsitesRepo rather than on the repository.
 */
package ru.galnelio.osnova.di.features

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides

import javax.inject.Singleton

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

import ru.galnelio.feature_badges.delegate.BadgesDelegate
import ru.galnelio.feature_badges.memoryCache.BadgeAssetMemoryCache
import ru.galnelio.feature_badges_impl.BadgeSettings
import ru.galnelio.feature_badges_impl.delegate.BadgesDelegateImpl
import ru.galnelio.feature_badges_impl.memoryCache.BadgeAssetMemoryCacheImpl
import ru.galnelio.feature_badges_impl.repository.BadgeRepository
import ru.galnelio.feature_badges_impl.usecase.ChangeBadgeUseCase
import ru.galnelio.feature_badges_impl.usecase.GetBadgeUseCase
import ru.galnelio.feature_badges_impl.usecase.GetBadgesUseCase
import ru.galnelio.feature_badges_impl.usecase.UpdateBadgesUseCase
import ru.galnelio.osnova.db.AppDatabase
import ru.galnelio.osnova.di.impl.badges.BadgeRepositoryImpl
import ru.galnelio.osnova.di.impl.badges.BadgeSettingsImpl
import ru.galnelio.osnova.di.impl.badges.ChangeBadgeUseCaseImpl
import ru.galnelio.osnova.mapper.BadgeDbMapper
import ru.galnelio.osnova.mapper.BadgeModelMapper
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.methods.OsnovaMethodsV2
import ru.galnelio.osnova.storage.SubsitesRepo

@Module
@InstallIn(SingletonComponent::class)
class BadgesFeatureModule {

    /**
     * Singleton while BadgeRepository is unscoped, so the cache keeps the repository instance and
     * CoroutineScope it received on first creation for the rest of the app's life.
     */
    @Provides
    @Singleton
    fun provideBadgeAssetMemoryCache(
        badgeRepository: BadgeRepository,
        coroutineScope: CoroutineScope
    ): BadgeAssetMemoryCache = BadgeAssetMemoryCacheImpl(
        badgeRepository, coroutineScope
    )

    @Provides
    fun provideBadgeSettings(auth: Auth): BadgeSettings = BadgeSettingsImpl(auth)

    /**
     * Arguments are positional and ordered differently from this method's parameters: the
     * constructor takes both mappers first, then the DAO, then methods. appDatabase.badgesDao() is
     * called again on each provision.
     */
    @Provides
    fun provideBadgeRepository(
        appDatabase: AppDatabase,
        badgeDbMapper: BadgeDbMapper,
        badgeModelMapper: BadgeModelMapper,
        methods: OsnovaMethodsV2.Methods
    ): BadgeRepository =
        BadgeRepositoryImpl(badgeDbMapper, badgeModelMapper, appDatabase.badgesDao(), methods)

    /**
     * Unscoped, so each delegate gets fresh use-case instances and, through the get use cases, its
     * own repository instances.
     */
    @Provides
    fun provideBadgesDelegate(
        getBadgesUseCase: GetBadgesUseCase,
        changeBadgeUseCase: ChangeBadgeUseCase,
        getBadgeUseCase: GetBadgeUseCase,
        badgeSettings: BadgeSettings,
    ): BadgesDelegate = BadgesDelegateImpl(
        getBadgesUseCase,
        changeBadgeUseCase,
        getBadgeUseCase,
        badgeSettings
    )

    /**
     * Unlike the other badge use cases, this one receives no BadgeRepository and works only from
     * API, Auth and SubsitesRepo.
     */
    @Provides
    fun provideChangeBadgeUseCase(
        coroutineDispatcher: CoroutineDispatcher,
        api: API,
        auth: Auth,
        subsitesRepo: SubsitesRepo,
    ): ChangeBadgeUseCase = ChangeBadgeUseCaseImpl(
        coroutineDispatcher,
        api,
        auth,
        subsitesRepo
    )

    @Provides
    fun provideGetBadgeUseCase(
        coroutineDispatcher: CoroutineDispatcher,
        badgesRepository: BadgeRepository
    ): GetBadgeUseCase = GetBadgeUseCase(coroutineDispatcher, badgesRepository)

    @Provides
    fun provideGetBadgesUseCase(
        coroutineDispatcher: CoroutineDispatcher,
        badgesRepository: BadgeRepository
    ): GetBadgesUseCase = GetBadgesUseCase(coroutineDispatcher, badgesRepository)

    /**
     * Like the get use cases, it receives a separately provided BadgeRepository, not the instance
     * held by the memory cache.
     */
    @Provides
    fun provideUpdateBadgesUseCase(
        coroutineDispatcher: CoroutineDispatcher,
        badgeRepository: BadgeRepository
    ): UpdateBadgesUseCase = UpdateBadgesUseCase(coroutineDispatcher, badgeRepository)
}
