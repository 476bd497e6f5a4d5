/*
 * Draws a post header's subtitle row from a HeaderSubtitleState and sends each tap to one
 * HeaderSubtitleView.Listener method. The Telegram icon, the date and the subsite part each call a
 * different handler. The dates menu icon and the subsite part appear only when their state is
 * non-null.
 */
package app.post.header

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ru.artrobot.siliconrus.R
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.core_theme.body13
import ru.galnelio.feature_post.ui.component.DatesMenuIcon
import ru.galnelio.feature_post.ui.component.HeaderSubtitleState
import ru.galnelio.feature_post.view.HeaderSubtitleView

/** The date opens the header, the subsite name the subtitle; a Telegram post's channel icon opens its source. */
@Composable
fun HeaderSubtitleContent(state: HeaderSubtitleState, listener: HeaderSubtitleView.Listener) {
    // The date and the subsite part share one style: body13 recoloured to the theme's secondary
    // text colour.
    val style = body13.copy(color = AppTheme.colorScheme.textSecondary)
    Row(verticalAlignment = Alignment.CenterVertically) {
        // Clickable comes before padding, so the 4dp end gap is inside the icon's 14dp tap area.
        if (state.isFromTelegramChannel) {
            Icon(
                painterResource(R.drawable.ic_telegram), null,
                Modifier.clickable(onClick = listener::onTelegramIndicatorClick).padding(end = 4.dp).size(14.dp), AppTheme.colorScheme.iconSecondary
            )
        }
        Text(state.date, Modifier.clickable(onClick = listener::onHeaderClick), style = style)
        // A null datesMenuState leaves neither an icon nor its 4dp gap.
        state.datesMenuState?.let { DatesMenuIcon(Modifier.padding(start = 4.dp), it) }
        // The subtitle gets a middle-dot prefix and is cut to one line; with a null block the row
        // ends after the date or icon.
        state.block?.let { Text(" · $it", Modifier.clickable(onClick = listener::onSubtitleClick), style = style, maxLines = 1) }
    }
}
