/*
 * Creates ExoPlayer instances; PlayersPool uses create as its object supplier.
 */
package ru.galnelio.feature_avatar.player

import androidx.media3.exoplayer.ExoPlayer

interface PlayerFactory {

    fun create(): ExoPlayer
}
