/*
 * Draws a quote block as a column with three rows. First comes a quote icon tinted with the
 * tertiary icon color, then the primary text in the title style. The secondary text comes last,
 * and only when it is present and not empty.
 */
package ru.galnelio.feature_post.ui.block

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ru.artrobot.siliconrus.R
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.core_theme.subtitle15
import ru.galnelio.core_theme.title17Medium
import ru.galnelio.feature_post.ui.model.QuoteBlockUi

/** A quote mark, the quoted text, and under it the optional source line. */
@Composable
fun QuoteBlock(
    modifier: Modifier,
    state: QuoteBlockUi
) {
    // Rows are 8dp apart.
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Icon(
            modifier = Modifier.size(24.dp),
            painter = painterResource(R.drawable.ic_quote_outline),
            contentDescription = null,
            tint = AppTheme.colorScheme.iconTertiary
        )
        Text(text = state.primaryText, style = title17Medium.copy(color = AppTheme.colorScheme.textPrimary))
        // Both null and empty skip the row entirely, so spacedBy adds no gap under the quote.
        state.secondaryText?.takeIf { it.isNotEmpty() }?.let {
            Text(text = it, style = subtitle15.copy(color = AppTheme.colorScheme.textSecondary))
        }
    }
}
