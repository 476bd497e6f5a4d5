/*
 * Draws a plain-text reaction as a rounded pill on the secondary background colour, and the whole
 * pill is clickable.
 */
package ru.galnelio.feature_reaction.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.core_theme.subtitle15
import ru.galnelio.core_utils.text.Text
import ru.galnelio.core_utils.text.ktx.resolve

@Composable
fun TextReaction(
    modifier: Modifier,
    plain: Text.Plain,
    onClicked: () -> Unit,
) {
    val color = AppTheme.colorScheme.backgroundSecondary
    val shape = RoundedCornerShape(32.dp)
    // The shape is applied before clickable, so the touch ripple is clipped to the pill. The
    // padding comes after clickable, so the padded space is still inside the click area.
    Box(
        modifier = modifier
            .background(color, shape)
            .clip(shape)
            .clickable { onClicked() }
            .padding(horizontal = 8.dp, vertical = 4.dp),
        contentAlignment = Alignment.Center,
    ) {
        // The Text.Plain value is resolved to a string and drawn in subtitle15, using the primary
        // text colour and medium weight.
        Text(
            text = plain.resolve(),
            style = subtitle15.copy(
                color = AppTheme.colorScheme.textPrimary,
                fontWeight = FontWeight.Medium,
            ),
        )
    }
}
