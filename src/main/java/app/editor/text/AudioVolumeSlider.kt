/*
 * Draws a volume slider for an audio editor block. The slider keeps the dragged value in local
 * Compose state and reports it to onVolumeChange only when a drag ends. The local state is
 * reseeded whenever the caller passes a new volume. The slider is enabled only when the enabled
 * flag is set and playback is in Play or Pause. The thumb is drawn by SliderStateLambda and the
 * track by editorAudioLambda.
 */
package app.editor.text

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Slider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.audio.SliderStateLambda
import ru.galnelio.feature_editor_ui.component.editorBlocks.editorAudioLambda
import ru.galnelio.feature_editor_ui.mvvm.model.EditorBlockUi

class AudioVolumeSlider(
    private val playbackState: EditorBlockUi.Audio.State,
    private val volume: Float,
    private val modifier: Modifier,
    private val enabled: Boolean,
    private val onVolumeChange: (Float) -> Unit,
    private val interactionSource: MutableInteractionSource
) {

    @Composable
    fun Content() {
        // True for Play and Pause and false for Ready and Loading; the thumb receives this value.
        val isPlaying = when (playbackState) {
            EditorBlockUi.Audio.State.Play -> true
            EditorBlockUi.Audio.State.Pause -> true
            EditorBlockUi.Audio.State.Ready -> false
            EditorBlockUi.Audio.State.Loading -> false
        }

        val canPlay = when (playbackState) {
            EditorBlockUi.Audio.State.Play -> true
            EditorBlockUi.Audio.State.Pause -> true
            EditorBlockUi.Audio.State.Ready -> false
            EditorBlockUi.Audio.State.Loading -> false
        }

        // Keyed on volume, so a new value from the caller replaces the local state, while a drag
        // between such changes survives recomposition. For example, with volume 0.5 a drag to 0.8
        // sets the local value to 0.8 without calling back to the caller.
        val rememberedStateValue = remember(volume) { mutableFloatStateOf(volume) }
        val onValueChange = remember(rememberedStateValue) {
            { newValue: Float -> rememberedStateValue.floatValue = newValue }
        }
        // Reads floatValue when it is called, so the end of a drag reports the last dragged value,
        // such as 0.8.
        val lambda = remember(onVolumeChange, rememberedStateValue) {
            { onVolumeChange(rememberedStateValue.floatValue) }
        }

        // Needs both the caller's enabled flag and a Play or Pause state before it accepts input.
        Slider(
            modifier = modifier
                .fillMaxWidth()
                .height(18.dp)
                .padding(horizontal = 2.dp),
            value = rememberedStateValue.floatValue,
            onValueChange = onValueChange,
            enabled = enabled && canPlay,
            onValueChangeFinished = lambda,
            thumb = { sliderState ->
                SliderStateLambda(
                    isPlaying,
                    interactionSource,
                    canPlay,
                    1
                ).Content(sliderState)
            },
            track = editorAudioLambda
        )
    }
}
