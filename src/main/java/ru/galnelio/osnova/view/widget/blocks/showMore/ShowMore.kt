/*
 * Draws a "show more" row: an accent-coloured label followed by a small downward chevron, both
 * centred vertically. The caller's modifier comes first, with fixed padding added after it.
 */
package ru.galnelio.osnova.view.widget.blocks.showMore

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.artrobot.siliconrus.R
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.core_theme.title17Medium

@Composable
fun ShowMore(
    modifier: Modifier
) {
    // Padding is chained after the caller's modifier. A clickable passed in therefore covers the
    // padded area too, so taps within the 16dp sides and 6dp top and bottom still count.
    Row(
        modifier = modifier.padding(horizontal = 16.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(R.string.action_show_more),
            style = title17Medium.copy(color = AppTheme.colorScheme.textAccent)
        )
        // The null content description keeps accessibility services from announcing the icon,
        // since the label already gives the meaning. It sits 4dp after the text and is drawn at
        // 15dp square.
        Icon(
            painter = painterResource(R.drawable.osnova_theme_ic_chevron_down_2),
            contentDescription = null,
            modifier = Modifier
                .padding(start = 4.dp)
                .size(15.dp),
            tint = AppTheme.colorScheme.iconAccent
        )
    }
}
