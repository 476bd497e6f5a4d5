/*
 * Shows a single-line repost count label followed by a right chevron icon, vertically centered in
 * a row.
 */
package ru.galnelio.feature_post.ui.component

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ru.artrobot.siliconrus.R
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.core_theme.title17
import ru.galnelio.core_utils.text.ktx.resolve

@Composable
internal fun RepostCount(
    modifier: Modifier = Modifier,
    state: RepostCountState,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            modifier = Modifier.weight(1f),
            text = state.text.resolve(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = title17.copy(color = AppTheme.colorScheme.textPrimary),
        )
        // contentDescription is null, so accessibility services skip the chevron.
        Icon(
            modifier = Modifier.size(24.dp),
            painter = painterResource(R.drawable.ic_chevron_right_small),
            contentDescription = null,
            tint = AppTheme.colorScheme.iconSecondary,
        )
    }
}
