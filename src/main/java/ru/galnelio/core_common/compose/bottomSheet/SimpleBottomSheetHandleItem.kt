/*
 * Draws a centred drag-handle pill, 32dp wide and 4dp high. It sits inside a full-width strip
 * whose 10dp top and bottom padding make the strip 24dp tall. The colour defaults to the theme's
 * quaternary text colour.
 */
package ru.galnelio.core_common.compose.bottomSheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import ru.galnelio.core_theme.AppTheme

@Composable
fun SimpleBottomSheetHandleItem(modifier: Modifier = Modifier, color: Color = AppTheme.colorScheme.textQuaternary) {
    // A 100 percent corner size is capped at half the bar's 4dp height, so each end becomes a
    // 2dp-radius semicircle.
    val shape = RoundedCornerShape(100)
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 10.dp)
    ) {
        // Aligning this Box inside the outer one centres the bar, however wide the strip is.
        Box(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(horizontal = 0.dp, vertical = 0.dp)
                .width(32.dp)
                .height(4.dp)
                .background(color, shape)
                .clip(shape)
        )
    }
}
