/*
 * Provides the avatar player manager built on a players pool, a factory for new ExoPlayer
 * instances, the avatar provider and a scroll listener.
 */
package ru.galnelio.osnova.di.features

import android.content.Context
import androidx.media3.exoplayer.ExoPlayer
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides

import javax.inject.Singleton

import ru.galnelio.feature_avatar.AvatarPlayerManager
import ru.galnelio.feature_avatar.PlayersPool
import ru.galnelio.feature_avatar.player.PlayerFactory
import ru.galnelio.feature_avatar.provider.AvatarProvider
import ru.galnelio.feature_avatar.scroll.AvatarScrollListener
import ru.galnelio.feature_avatar_impl.AvatarProviderImpl

@Module
@InstallIn(SingletonComponent::class)
class AvatarFeatureModule {

    /**
     * Singleton, so one AvatarPlayerManager, holding the PlayersPool it was built with, serves the
     * whole app.
     */
    @Singleton
    @Provides
    fun providePlayerManager(
        playersPool: PlayersPool
    ): AvatarPlayerManager = AvatarPlayerManager(playersPool)

    /**
     * Plain players; AnimatedAvatarView mutes and loops each one it takes from the pool.
     */
    @Provides
    fun providePlayerFactory(context: Context): PlayerFactory = object : PlayerFactory {
        // Each call builds a new player on the injected Context. Nothing in this factory releases
        // players, so whoever calls create owns releasing them.
        override fun create(): ExoPlayer = ExoPlayer.Builder(context).build()
    }

    @Provides
    fun provideAvatarProvider(): AvatarProvider = AvatarProviderImpl()

    /**
     * Unscoped, so each injection point gets a new AvatarScrollListener.
     */
    @Provides
    fun provideAvatarScrollListener() = AvatarScrollListener()
}
