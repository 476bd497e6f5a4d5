/*
 * Draws a tappable rounded pill holding one 20 dp icon on the theme's secondary background, tinted
 * with the primary icon colour.
 */
package ru.galnelio.feature_reaction.component

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ru.galnelio.core_theme.AppTheme

@Composable
internal fun iconReaction(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int,
    onClicked: () -> Unit
) {

    val backgroundColor = AppTheme.colorScheme.backgroundSecondary
    // Clipping before clickable keeps the ripple within the 32 dp corners, and padding last makes
    // the padded area part of the touch target.
    Box(
        modifier
            .background(backgroundColor, RoundedCornerShape(32.dp))
            .clip(RoundedCornerShape(32.dp))
            .clickable(onClick = onClicked)
            .padding(horizontal = 8.dp, vertical = 5.dp),
    ) {
        // Without a size from modifier, the pill measures 20 + 2×8 = 36 dp wide and 20 + 2×5 = 30
        // dp tall.
        Icon(
            modifier = Modifier.size(20.dp),
            painter = painterResource(iconRes),
            contentDescription = null,
            tint = AppTheme.colorScheme.iconPrimary
        )
    }
}
