/*
 * Wraps one of two Compose pieces for an audio block in a single no-argument composable object,
 * and `$caseId` is fixed by whichever constructor builds it. The constructor taking state first
 * selects the progress slider, and the one taking a modifier first selects AudioPlayButton. Both
 * branches read the same modifier, interaction source and state. The slider hands its visibility
 * flag and the interaction source on to a SliderStateLambda that draws its thumb.
 */
package app.ui.audio

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Slider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.galnelio.feature_post.ui.block.AudioPlayButton
import ru.galnelio.feature_post.ui.block.`ComposableSingletons$AudioBlockKt`
import ru.galnelio.feature_post.ui.model.AudioBlockUi

// `$caseId` 0 draws the progress slider, any other value re-runs AudioPlayButton.
class AudioBlockLambda : @Composable () -> Unit {
  val `$caseId`: Int

  val `$modifier`: Modifier

  val `$interactionSource`: MutableInteractionSource

  val `$state`: AudioBlockUi.State

  constructor(
    `$modifier`: Modifier,
    `$interactionSource`: MutableInteractionSource,
    `$state`: AudioBlockUi.State,
    changed: Int,
  ) {
    // This constructor always selects the play-button branch, whatever `changed` holds.
    `$caseId` = 1
    this.`$modifier` = `$modifier`
    this.`$interactionSource` = `$interactionSource`
    this.`$state` = `$state`
  }

  constructor(
    `$state`: AudioBlockUi.State,
    `$modifier`: Modifier,
    `$interactionSource`: MutableInteractionSource,
  ) {
    // The argument order differs from the other constructor, and this order is what selects the
    // slider branch.
    `$caseId` = 0
    this.`$state` = `$state`
    this.`$modifier` = `$modifier`
    this.`$interactionSource` = `$interactionSource`
  }

  @Composable
  override operator fun invoke() {
    when(`$caseId`) {
      0 -> {
        // The when has no else branch, so every State value is covered: Ready and Loading hide the
        // slider, while Pause and Play show it.
        val isSliderVisible = when (`$state`) {
          AudioBlockUi.State.Ready, AudioBlockUi.State.Loading -> false
          AudioBlockUi.State.Pause, AudioBlockUi.State.Play -> true
        }

        // One flag both enables the slider and shows its thumb, so the thumb is only visible while
        // the slider is enabled.
        val enabled = isSliderVisible
        val sliderModifier = `$modifier`.fillMaxWidth(1.0F).height(18.dp).padding(horizontal = 2.dp)
        // remember keeps a single no-op callback across recompositions, and the value is fixed at
        // 0. Dragging therefore moves nothing.
        val function = remember<(Float) -> Unit> { {} }
        Slider(value = 0.0F, onValueChange = function, modifier = sliderModifier, enabled = enabled,
                thumb = SliderStateLambda(isSliderVisible, `$interactionSource`, enabled, 0),
                track = `ComposableSingletons$AudioBlockKt`.`lambda-226551508`)
      }
      else -> {
        AudioPlayButton(`$modifier`, `$interactionSource`, `$state`)
      }
    }
  }
}
