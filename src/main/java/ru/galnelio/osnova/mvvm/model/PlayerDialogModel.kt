/*
 * Hilt view model that exposes the music connection's playback position and duration as read-only
 * state flows.
 */
package ru.galnelio.osnova.mvvm.model

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow
import ru.galnelio.osnova.modules.music.MusicConnection

@HiltViewModel
class PlayerDialogModel @Inject constructor(
    val musicConnection: MusicConnection
) : ViewModel() {
    /**
     * Both flows are read once, at construction, and passed on unmapped.
     */
    val positionFlow: StateFlow<Long> = musicConnection.position
    val durationFlow: StateFlow<Long> = musicConnection.duration
}
