/*
 * Turns the music connection's playing flag into editor player states. Each time the flag emits,
 * the current item is wrapped as Play or Pause.
 */
package ru.galnelio.osnova.di.impl.editor

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull

import ru.galnelio.feature_editor_ui.player.AudioPlayer
import ru.galnelio.osnova.modules.music.MusicConnection

class AudioPlayerImpl @Inject constructor(
    private val musicConnection: MusicConnection
) : AudioPlayer {
    /**
     * This is read again on every isPlaying emission, so each state carries whichever item is held
     * at that moment.
     */
    private var currentItem: AudioPlayer.Item? = null

    // Nothing is emitted while no item is set
    override val stateFlow: Flow<AudioPlayer.State> = musicConnection.isPlayingFlow.mapNotNull { isPlaying ->
        currentItem?.let { item ->
            if (isPlaying) AudioPlayer.State.Play(item)
            else AudioPlayer.State.Pause(item)
        }
    }
}
