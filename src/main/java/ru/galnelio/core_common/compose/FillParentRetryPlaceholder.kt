/*
 * Draws a full-size, vertically centred column with an error title and, when a click handler is
 * given, a tappable accent-coloured action text beneath it. The title and action text default to
 * string resources, so callers pass them only to override those resources.
 */
package ru.galnelio.core_common.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.artrobot.siliconrus.R
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.core_theme.title17

@Composable
fun FillParentRetryPlaceholder(
    modifier: Modifier,
    title: String = stringResource(id = R.string.error_loading_data),
    actionText: String = stringResource(id = R.string.action_retry),
    onClick: (() -> Unit)? = null
) {
    // Content is centred both ways inside a 16 dp horizontal inset, so long titles stay off the
    // screen edges.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(
                start = 16.dp,
                end = 16.dp
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = title,
            color = AppTheme.colorScheme.textPrimary,
            style = title17
        )
        // The 8 dp spacer is added even without an action, so in that case the title sits 4 dp
        // above centre.
        Spacer(modifier = Modifier.height(8.dp))
        // Without onClick no action text is drawn and the view is a plain message. Only the action
        // text itself is clickable, not the whole area.
        onClick?.let {
            Text(
                text = actionText,
                modifier = Modifier.clickable(onClick = onClick),
                color = AppTheme.colorScheme.textAccent,
                style = title17
            )
        }
    }
}
