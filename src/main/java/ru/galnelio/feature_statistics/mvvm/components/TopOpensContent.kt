/*
 * Draws a block of top posts: a header made from the state's title, then one tappable row for each
 * post with its title and formatted count. A tap passes that row's item back through
 * onPostClicked, and the composable keeps no state of its own.
 */
package ru.galnelio.feature_statistics.mvvm.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.galnelio.core_common.extentions.formatCount
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.core_theme.lineHeightStyle
import ru.galnelio.core_theme.subtitle15
import ru.galnelio.core_theme.subtitle15Medium
import ru.galnelio.core_utils.text.ktx.resolve

@Composable
internal fun TopOpensContent(
    modifier: Modifier,
    state: TopOpensState,
    onPostClicked: (TopOpensState.Item) -> Unit,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            modifier = Modifier.padding(
                horizontal = 16.dp,
                vertical = 8.dp,
            ),
            text = state.title.resolve(),
            style = subtitle15Medium,
            color = AppTheme.colorScheme.textPrimary,
        )

        // Rows follow the list order, so an empty posts list leaves only the header.
        for (item in state.posts) {
            // Because clickable comes before padding, the padded area is part of the touch target,
            // and each lambda captures its own item.
            Row(
                modifier = Modifier
                    .clickable(onClick = { onPostClicked(item) })
                    .padding(
                        horizontal = 16.dp,
                        vertical = 8.dp,
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Weight 1f gives the title the width left after the spacer and the count. A long
                // title wraps to two lines and then ends in an ellipsis, so it never pushes the
                // count out.
                Text(
                    modifier = Modifier.weight(1f),
                    text = item.title,
                    style = subtitle15,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    color = AppTheme.colorScheme.textSecondary,
                )

                // The fixed 24 dp square keeps a gap between the title and the count even when the
                // title fills its space.
                Spacer(Modifier.size(24.dp))

                // The count has no weight, so it is measured at its natural width first, and
                // formatCount turns the raw Int into the text shown.
                Text(
                    text = formatCount(item.count),
                    style = TextStyle(
                        fontSize = 13.sp,
                        lineHeight = 24.sp,
                        lineHeightStyle = lineHeightStyle,
                    ),
                    color = AppTheme.colorScheme.textTertiary,
                )
            }
        }
    }
}
