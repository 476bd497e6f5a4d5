/*
 * Draws a row of same-sized rectangular marks across the available width, with one text label
 * under each mark. Positions come from the scope's maxWidth and the precomputed text layouts. The
 * layouts list is matched to the labels by index.
 */
package ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import ru.galnelio.core_common.compose.list.ImmutableList
import ru.galnelio.core_theme.AppTheme
import kotlin.math.max
import kotlin.math.min

class LabelRowLayout(
    private val labels: ImmutableList<String>,
    private val itemWidth: Float,
    private val itemHeight: Float,
    private val backgroundColor: Long,
    private val textStyle: TextStyle,
    private val layouts: List<TextLayoutResult>,
) {
    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        val items = labels.items
        val maxW = scope.maxWidth.value
        for (idx in items.indices) {
            // Marks are spread evenly and clamped to stay inside the available width.
            val x = max(0f, min(maxW * idx / max(1, items.size - 1), maxW - itemWidth))
            Box(
                Modifier
                    .size(itemWidth.dp, itemHeight.dp)
                    .offset(x.dp, 0.dp)
                    .background(Color(backgroundColor.toLong().toULong()), RectangleShape)
            )
            // Needs a layout at every label index. The measured pixel width is converted to dp so
            // it matches x and maxW.
            val textW = with(LocalDensity.current) { layouts[idx].size.width.toDp() }.value
            // The label is centred under its mark, also clamped to the bounds.
            val tx = max(0f, min(x - textW / 2f, maxW - textW))
            Text(
                items[idx],
                Modifier.offset(tx.dp, itemHeight.dp),
                style = textStyle.copy(color = AppTheme.colorScheme.textSecondary)
            )
        }
    }
}
