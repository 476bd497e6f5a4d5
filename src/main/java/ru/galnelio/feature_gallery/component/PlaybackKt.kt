/*
 * Draws a media playback bar: a play/pause icon, a seek slider and a duration label in one row.
 * Everything shown comes from PlaybackState. Taps and drags are only passed out through
 * onPlayPauseClicked and onSeekChanged, so the caller must update the state for the UI to change.
 * The only thing held here is a remembered DateHelper.
 */
@file:JvmName("PlaybackKt")

package ru.galnelio.feature_gallery.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.compose.modifier.noRippleClickable
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.core_theme.subheadline
import ru.galnelio.core_utils.datetime.DateHelper

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun Playback(
  modifier: Modifier,
  state: PlaybackState,
  onSeekChanged: (Float) -> Unit,
  onPlayPauseClicked: () -> Unit,
) {
  val duration = state.durationSec

  Row(
    modifier = modifier,
    verticalAlignment = Alignment.CenterVertically,
  ) {
    // The clickable box is 36dp. The inner 6dp padding on each side leaves a 24dp drawn icon,
    // which gives a larger touch target than the image itself.
    Icon(
      painter = painterResource(if (state.isPlaying) R.drawable.ic_pause else R.drawable.ic_play),
      contentDescription = null,
      modifier = Modifier
        .padding(end = 8.dp)
        .size(36.dp)
        .noRippleClickable(onClick = onPlayPauseClicked)
        .padding(6.dp),
      tint = AppTheme.colorScheme.primary,
    )
    // The slider value is seekPosition in the range 0 to durationSec, and onSeekChanged gets raw
    // floats in that range. While loading, only the track is drawn disabled; the Slider's own
    // enabled flag keeps its default.
    Slider(
      value = state.seekPosition.toFloat(),
      onValueChange = { onSeekChanged(it) },
      modifier = Modifier.weight(1f),
      thumb = {
        Box(
          modifier = Modifier
            .size(12.dp)
            .background(AppTheme.colorScheme.primary, CircleShape),
        )
      },
      track = {
        SliderDefaults.Track(
          sliderState = it,
          enabled = !state.isLoading,
        )
      },
      valueRange = 0f..duration.toFloat(),
    )
    val context = LocalContext.current
    // Created once and reused across recompositions instead of on every redraw.
    val dateHelper = remember { DateHelper(context) }
    // The duration is integer-divided by 1000 before formatting, so 65999 becomes 65.
    Text(
      text = duration
        .let { (it / 1000L) }
        .let(dateHelper::formatDuration),
      modifier = Modifier.padding(start = 8.dp),
      style = subheadline.copy(
        color = AppTheme.colorScheme.textPrimary,
      ),
    )
  }
}
