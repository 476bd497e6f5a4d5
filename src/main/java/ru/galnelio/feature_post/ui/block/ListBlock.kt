/*
 * Renders a post's list block as a column of rows spaced 8dp apart, each a marker beside the item
 * text. ListBlock works out once whether the list is ordered. It passes each row's zero-based
 * index and that flag to ListMarker, which draws a right-aligned number or a small dot in a fixed
 * 26dp slot, so every item's text starts at the same offset.
 */
package ru.galnelio.feature_post.ui.block

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.background
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ru.galnelio.core_common.compose.ktx.lineHeightInDp
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.core_theme.title17
import ru.galnelio.core_utils.types.string.ktx.append
import ru.galnelio.feature_post.ui.model.ListBlockUi

@Composable
fun ListMarker(
    modifier: Modifier,
    index: Int,
    ordered: Boolean,
) {
    if (ordered) {
        // End alignment keeps "9." and "10." flush right in the slot; index 0 shows "1", with "."
        // added by append.
        Text(
            modifier = modifier,
            text = "${index + 1}".append("."),
            style = title17.copy(color = AppTheme.colorScheme.textPrimary),
            textAlign = TextAlign.End,
        )
    } else {
        // The box is one title17 line tall, so the centered dot sits beside the first text line
        // even when the item wraps.
        Box(
            modifier = modifier.height(title17.lineHeightInDp()),
        ) {
            // Padding comes before background and size, so the 6dp dot ends 4dp short of the
            // slot's end edge. Centering its 8dp-tall padded box puts the dot 1dp below the line's
            // center.
            Box(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(top = 2.dp, end = 4.dp)
                    .background(AppTheme.colorScheme.textPrimary, CircleShape)
                    .size(6.dp)
            )
        }
    }
}

@Composable
fun ListBlock(
    modifier: Modifier,
    state: ListBlockUi,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        val ordered = state.type == ListBlockUi.Type.ORDERED
        state.items.forEachIndexed { index, item ->
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // With the text's 8dp start padding, a dot ends 12dp before the text begins.
                ListMarker(Modifier.width(26.dp), index, ordered)
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 8.dp),
                    text = item.text,
                    style = title17.copy(color = AppTheme.colorScheme.textPrimary)
                )
            }
        }
    }
}
