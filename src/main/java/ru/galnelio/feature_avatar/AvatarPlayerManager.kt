/*
 * Holds the injected player pool and a mutable map of players keyed by string.
 */
package ru.galnelio.feature_avatar

import androidx.media3.exoplayer.ExoPlayer

class AvatarPlayerManager(val playersPool: PlayersPool) {

    val players = mutableMapOf<String, ExoPlayer>()

    companion object

}
