/*
 * Lays out a header row with a 36 dp avatar, a text block that takes the remaining width, and a 24
 * dp end icon. The text block is a Box rather than a Column, so the title row and subtitle are
 * both placed at its top. The subtitle is moved below the title by a top padding derived from the
 * title style's line height. That padding assumes the title stays on one line, which its maxLines
 * of 1 ensures.
 */
package ru.galnelio.feature_post.ui.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ru.galnelio.core_common.compose.avatar.Avatar
import ru.galnelio.core_common.compose.ktx.lineHeightInDp
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.core_theme.body13
import ru.galnelio.core_theme.subtitle15Medium

@Composable
internal fun SocialMediaHeader(
    modifier: Modifier = Modifier,
    state: SocialHeaderState,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Avatar(
            source = state.primaryImage.source,
            modifier = Modifier
                .padding(end = 10.dp)
                .size(36.dp),
        )
        Box(
            modifier = Modifier.weight(1f),
        ) {
            val titleStyle = subtitle15Medium.copy(color = AppTheme.colorScheme.textSecondary)
            // The subtitle is placed right under the single-line title
            val subtitleTopPadding = titleStyle.lineHeightInDp() - 1.dp
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Kept to one line with an ellipsis, because the subtitle offset above is
                // calculated for exactly one title line.
                Text(
                    text = state.title,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = titleStyle,
                )
                // Appears only when titleRightText is non-null, 8 dp after the title, in the same
                // smaller style as the subtitle.
                state.titleRightText?.let { titleLast ->
                    Text(
                        modifier = Modifier.padding(start = 8.dp),
                        text = titleLast,
                        style = body13.copy(color = AppTheme.colorScheme.textSecondary),
                    )
                }
            }
            Text(
                modifier = Modifier.padding(top = subtitleTopPadding, end = 8.dp),
                text = state.subtitle,
                style = body13.copy(color = AppTheme.colorScheme.textSecondary),
            )
        }
        Icon(
            modifier = Modifier
                .padding(start = 12.dp)
                .size(24.dp),
            painter = painterResource(state.endIconResId),
            contentDescription = null,
            tint = Color.Unspecified,
        )
    }
}
