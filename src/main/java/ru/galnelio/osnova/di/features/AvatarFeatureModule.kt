package ru.galnelio.osnova.di.features

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides

import javax.inject.Singleton

import ru.galnelio.feature_avatar.AvatarPlayerManager
import ru.galnelio.feature_avatar.PlayersPool
import ru.galnelio.feature_avatar.provider.AvatarProvider
import ru.galnelio.feature_avatar.scroll.AvatarScrollListener
import ru.galnelio.feature_avatar_impl.AvatarProviderImpl

@Module
@InstallIn(SingletonComponent::class)
class AvatarFeatureModule {

    /**
     * Singleton, so every screen shares one manager and one PlayersPool instead of each creating
     * its own.
     */
    @Singleton
    @Provides
    fun providePlayerManager(
        playersPool: PlayersPool
    ): AvatarPlayerManager = AvatarPlayerManager(playersPool)

    @Provides
    fun provideAvatarProvider(): AvatarProvider = AvatarProviderImpl()

    /**
     * Unscoped, so each injection site gets a fresh listener.
     */
    @Provides
    fun provideAvatarScrollListener() = AvatarScrollListener()
}
