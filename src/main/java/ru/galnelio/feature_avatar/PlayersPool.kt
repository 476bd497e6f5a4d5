/*
 * Injectable pool of ExoPlayer instances that hands the factory's create method to ObjectPool as
 * its object supplier.
 */
package ru.galnelio.feature_avatar

import androidx.media3.exoplayer.ExoPlayer
import javax.inject.Inject
import ru.galnelio.core_utils.pool.ObjectPool
import ru.galnelio.feature_avatar.player.PlayerFactory

class PlayersPool @Inject constructor(private val playerFactory: PlayerFactory) : ObjectPool<ExoPlayer>(playerFactory::create) {

    companion object

}
