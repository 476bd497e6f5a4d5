/*
 * Draws the given content and covers it with a half-transparent black layer that fills the outer
 * box. When a count is supplied, a large bold white label, built from a string resource with that
 * count, is centred on the layer.
 */
package ru.galnelio.core_common.compose.media

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import ru.artrobot.siliconrus.R
import ru.galnelio.core_theme.lineHeightStyle

@Composable
fun MediaMoreOverlay(
  modifier: Modifier,
  count: Int?,
  content: @Composable () -> Unit
) {
  Box(modifier = modifier) {
    // Drawn first so that the dark layer paints over it.
    content()

    Box(
      modifier = Modifier
        .fillMaxSize()
        .background(Color.Black.copy(alpha = 0.5f), RectangleShape),
      contentAlignment = Alignment.Center
    ) {
      // A null count still dims the content but shows no text.
      count?.let {
        Text(
          text = stringResource(id = R.string.post_media_more_overlay, it),
          style = TextStyle(
            color = Color.White,
            fontSize = 36.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 52.sp,
            lineHeightStyle = lineHeightStyle
          )
        )
      }
    }
  }
}
