/*
 * Shows a white play icon for the media kind: one drawable for any video, another for the Youtube
 * kind, and nothing for images or GIFs.
 */
package ru.galnelio.core_common.compose.media

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import ru.artrobot.siliconrus.R

@Composable
fun MediaPlayButton(
  modifier: Modifier,
  state: MediaTypeState
) {
  // The else branch renders nothing, so callers may pass any state without checking it first.
  when (state) {
    is MediaTypeState.Video -> {
      Icon(
        painter = painterResource(id = R.drawable.ic_play_button),
        contentDescription = null,
        modifier = modifier,
        tint = Color.White,
      )
    }
    MediaTypeState.Youtube -> {
      Icon(
        painter = painterResource(id = R.drawable.osnova_theme_ic_youtube_play),
        contentDescription = null,
        modifier = modifier,
        tint = Color.White,
      )
    }
    else -> Unit
  }
}
