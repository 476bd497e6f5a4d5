/*
 * Lays out an author header from a HeaderState: the avatar, then a column with the name and an
 * optional badge above the date, 8dp apart. When onAuthorClicked is null, the row gets no
 * clickable, so it takes no taps and has no ripple.
 */
package ru.galnelio.core_common.compose.subsite

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ru.galnelio.core_common.compose.AsyncImage
import ru.galnelio.core_common.compose.avatar.Avatar
import ru.galnelio.core_common.compose.size.ContentSize
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.core_theme.body13
import ru.galnelio.core_theme.subtitle15Medium

/** The author's avatar, name with badge and the date below; tapping it opens the author when [HeaderState.onAuthorClicked] is set. */
@Composable
fun Header(modifier: Modifier, state: HeaderState, size: ContentSize) = Row(
    modifier = state.onAuthorClicked?.let { modifier.clickable(onClick = it) } ?: modifier,
    horizontalArrangement = Arrangement.spacedBy(8.dp),
    verticalAlignment = Alignment.CenterVertically
) {
    // Compact gives a 36dp avatar; any other size gives 40dp.
    Avatar(Modifier.size(if (size == ContentSize.Compact) 36.dp else 40.dp), state.avatar)
    Column {
        Row(horizontalArrangement = Arrangement.spacedBy(4.dp), verticalAlignment = Alignment.CenterVertically) {
            // The name is one line with an ellipsis, and the badge follows 4dp after it.
            Text(state.user, maxLines = 1, overflow = TextOverflow.Ellipsis, style = subtitle15Medium, color = AppTheme.colorScheme.textPrimary)
            // The badge is drawn only when its FileSource is non-null, at 16dp square.
            state.badge?.let { AsyncImage(Modifier.size(16.dp), it) }
        }
        // The date is kept to one line with no ellipsis, so overlong text is clipped at the edge.
        Text(state.date, maxLines = 1, style = body13, color = AppTheme.colorScheme.textSecondary)
    }
}
