/*
 * Draws a bordered card for content the app can't render. It shows a title in the secondary color
 * and, unless actionShown is false, an action text in the link color that calls onActionClicked.
 */
package ru.galnelio.feature_post.ui.block

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.core_theme.subtitle15
import ru.galnelio.core_theme.subtitle15Medium

/** A block the app can't draw: [title] says so, and [actionTitle], when shown, offers it elsewhere. */
@Composable
fun UnsupportedBlock(
    modifier: Modifier,
    title: String,
    actionTitle: String,
    actionShown: Boolean = true,
    onActionClicked: () -> Unit = {}
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .border(1.dp, AppTheme.colorScheme.border, RoundedCornerShape(10.dp))
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        Text(text = title, style = subtitle15.copy(color = AppTheme.colorScheme.textSecondary))
        // Only the action text is clickable, not the whole card; with actionShown false,
        // onActionClicked can never be reached.
        if (actionShown) {
            Text(
                modifier = Modifier.clickable(onClick = onActionClicked),
                text = actionTitle,
                style = subtitle15Medium.copy(color = AppTheme.colorScheme.link)
            )
        }
    }
}
