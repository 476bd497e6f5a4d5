/*
 * Draws a 12 by 12 dp slider thumb for the audio progress slider, using the theme's secondary
 * color. When `visible` is false it emits nothing, so the slider is left with no thumb. The
 * SliderState passed in is not read.
 */
package app.ui.audio

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import ru.galnelio.core_theme.AppTheme

// Both case ids draw the same thumb; it is only shown while `visible` is set.
class SliderStateLambda(
  val visible: Boolean,
  val source: MutableInteractionSource,
  val enabled: Boolean,
  val `$caseId`: Int,
) : @Composable (SliderState) -> Unit {
  @Composable
  override operator fun invoke(state: SliderState) {
    if(visible) {
      // The enabled and disabled thumb colors are both set to secondary, so disabling the thumb
      // does not change its look. The padding adds 4 dp at the start and 2 dp at the top.
      SliderDefaults.Thumb(source, Modifier.padding(start = 4.dp, top = 2.dp),
              SliderDefaults.colors().copy(thumbColor = AppTheme.colorScheme.secondary,
                      disabledThumbColor = AppTheme.colorScheme.secondary),
              enabled, DpSize(12.dp, 12.dp))
    }
  }
}
