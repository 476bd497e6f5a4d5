/*
 * Derives an audio block's key by hashing its uuid with a position.
 */
package ru.galnelio.osnova.util.block

import java.util.Objects

import ru.galnelio.osnova.db.Embeds

fun Embeds.DBBlockAudio.audioHash(position: Int): String = Objects.hash(this.uuid, position).toString()
