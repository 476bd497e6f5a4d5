package ru.galnelio.feature_post.ui.model

import androidx.compose.runtime.Immutable

@Immutable
data class AudioBlockUi(
    val duration: String,
    val state: State
) : BlockUi {

    // The playback speed is always 1 and still takes part in hashCode and toString
    override fun hashCode(): Int = (duration.hashCode() * 31 + 1.hashCode()) * 31 + state.hashCode()

    override fun toString(): String = "AudioBlockUi(duration=$duration, speedValue=1, state=$state)"

    /**
     * Each state is a singleton data object, so equality and hashCode depend only on which state
     * is held.
     */
    sealed interface State {
        data object Ready : State
        data object Play : State
        data object Pause : State
        data object Loading : State
    }
}
