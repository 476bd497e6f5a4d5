package ru.galnelio.core_common.compose.modifier

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.horizontalScroll
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Scrolls the content horizontally and, while it is wider than the view, draws a thin bar along
 * the bottom whose length and place show the visible part.
 */
fun Modifier.horizontalScrollWithScrollbar(
    state: ScrollState,
    enabled: Boolean = true,
    color: Color = Color.Gray.copy(alpha = 0.5f),
    thickness: Dp = 2.dp,
): Modifier = drawWithContent {
    drawContent()
    if (state.maxValue in 1 until Int.MAX_VALUE) {
        val barWidth = size.width * size.width / (size.width + state.maxValue)
        val x = (size.width - barWidth) * state.value / state.maxValue
        drawRect(color, Offset(x, size.height - thickness.toPx()), Size(barWidth, thickness.toPx()))
    }
}.horizontalScroll(state, enabled)
