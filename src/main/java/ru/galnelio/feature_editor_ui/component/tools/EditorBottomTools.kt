/*
 * Builds the editor's bottom toolbar. The common tools scroll horizontally inside a weighted box,
 * so the pinned tools after them keep their own width and stay at the right end. Both groups are
 * drawn by the same mapping composable, so a tool's type alone decides its icon and click
 * callback. The bar itself holds no state: every tool's look comes from the passed state, and
 * every click goes straight to the passed callbacks.
 */
package ru.galnelio.feature_editor_ui.component.tools

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.feature_editor_ui.mvvm.model.EditorToolsCallbacks
import ru.galnelio.feature_editor_ui.mvvm.model.EditorToolsState

/**
 * A fixed 44dp bar: a thin divider above one row that renders the common tools, then the pinned
 * tools, through mapToolCallback. Only the Default tools state is accepted.
 */
@Composable
fun EditorBottomTools(
    modifier: Modifier = Modifier,
    toolsState: EditorToolsState.Default,
    callbacks: EditorToolsCallbacks
) {
    // This color is read once so the bar fill and the opaque end of the fade gradient match
    // exactly. The gradient's transparent start is the same color, so the fade blends into the
    // background.
    val surfaceColor = AppTheme.colorScheme.background

    Column(
        modifier = modifier
            .fillMaxWidth()
            .height(44.dp)
            .background(surfaceColor, RectangleShape)
    ) {
        Divider(color = AppTheme.colorScheme.border, thickness = 0.5.dp)

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // weight(1f) gives this box only the width the pinned tools leave. A long common list
            // therefore scrolls rather than pushing the pinned tools off the bar.
            Box(modifier = Modifier.weight(1f)) {
                // Each common tool draws its own button through mapToolCallback.
                LazyRow(verticalAlignment = Alignment.CenterVertically) {
                    // No key is passed, so items are tracked by position in the list.
                    items(toolsState.commonTools.items) { tool ->
                        mapToolCallback(tool, callbacks)
                    }
                }

                // Fades the scrolling tools out at the right edge
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .size(16.dp)
                        .align(Alignment.CenterEnd)
                        .background(
                            brush = Brush
                                .horizontalGradient(listOf(surfaceColor.copy(alpha = 0f), surfaceColor))
                        )
                )
            }

            // Pinned tools are composed directly in the row rather than lazily. They never scroll
            // and are measured before the weighted box takes its share.
            toolsState.pinnedTools.items.forEach { mapToolCallback(it, callbacks) }
        }
    }
}
