/*
 * Interface for playable views, with no-op start and stop playback hooks by default.
 */
package ru.galnelio.osnova.exoplayer.scroll

interface Playable: PlayableView {
    fun startPlayback() {}
    fun stopPlayback() {}
}
