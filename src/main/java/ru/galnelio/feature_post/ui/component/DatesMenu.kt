/*
 * Shows a post's modified and created dates in a popup shifted horizontally by a pixel offset. The
 * caller owns visibility: nothing is drawn while isMenuVisible is false. Taps outside the popup
 * only call onDismissRequest, which must clear the flag for the popup to close. Both dates are
 * Text values resolved during composition.
 */
package ru.galnelio.feature_post.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import ru.artrobot.siliconrus.R
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.core_theme.subtitle15
import ru.galnelio.core_theme.subtitle15Medium
import ru.galnelio.core_utils.text.Text
import ru.galnelio.core_utils.text.ktx.resolve

/**
 * The formatted dates a post was published and last modified.
 */
@Immutable
data class DatesMenuState(val created: Text, val modified: Text)

/**
 * A popup under the icon at xOffset listing when the post was modified and created; any tap
 * outside it calls onDismissRequest.
 */
@Composable
internal fun DatesMenu(
    datesMenuState: DatesMenuState,
    xOffset: Int,
    isMenuVisible: Boolean,
    onDismissRequest: () -> Unit,
) {
    /**
     * Returning early drops the Popup from composition, which is what closes it.
     */
    if (!isMenuVisible) return
    /**
     * IntOffset is in pixels; only x is shifted, so the vertical position comes from the anchor
     * plus the top padding below.
     */
    Popup(offset = IntOffset(xOffset, 0), onDismissRequest = onDismissRequest) {
        val shape = RoundedCornerShape(14.dp)
        // The padding sits outside the surface and leaves an 11dp gap under the anchor; the
        // surface itself is transparent and only casts the shadow.
        Surface(modifier = Modifier.padding(top = 11.dp), shape = shape, color = Color.Transparent, shadowElevation = 8.dp) {
            // The Column paints the rounded background in the same shape as the surface, so the
            // shadow and the fill line up.
            Column(modifier = Modifier.background(AppTheme.colorScheme.background, shape).padding(16.dp, 12.dp)) {
                // These two styles are shared by both label and value pairs.
                val label = subtitle15.copy(color = AppTheme.colorScheme.textSecondary)
                val value = subtitle15Medium.copy(color = AppTheme.colorScheme.textPrimary)
                // The modified date is listed first, then the created date, although
                // DatesMenuState declares created first.
                Text(stringResource(R.string.post_date_modified), style = label)
                Text(datesMenuState.modified.resolve(), style = value)
                Spacer(Modifier.height(8.dp))
                Text(stringResource(R.string.post_date_created), style = label)
                Text(datesMenuState.created.resolve(), style = value)
            }
        }
    }
}
