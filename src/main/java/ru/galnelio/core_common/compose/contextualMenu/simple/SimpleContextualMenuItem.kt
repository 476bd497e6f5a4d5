/*
 * Builds a contextual menu row by handing ContextualItem a leading icon, a text label resolved
 * from a resource and an empty trailing slot, and it passes the click handler through unchanged.
 * Icon and text colors fall back to the theme's primary colors.
 */
package ru.galnelio.core_common.compose.contextualMenu.simple

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import ru.galnelio.core_common.compose.contextualMenu.ContextualItem
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.core_utils.text.Text
import ru.galnelio.core_utils.text.ktx.resolve

/**
 * The slots are passed by position, so their order must match ContextualItem's parameter order.
 */
@Composable
fun SimpleContextualMenuItem(
    startIcon: Painter,
    iconTint: Color = AppTheme.colorScheme.iconPrimary,
    text: Text.Resource,
    textColor: Color = AppTheme.colorScheme.textPrimary,
    onClick: () -> Unit
) = ContextualItem(
    Modifier,
    {
        // The icon has a null contentDescription, so screen readers announce only the text label.
        Icon(
            painter = startIcon,
            contentDescription = null,
            tint = iconTint
        )
    },
    {
        // Fully qualified because the imported ru.galnelio.core_utils.text.Text has the same simple
        // name.
        androidx.compose.material3.Text(
            text = text.resolve(),
            color = textColor
        )
    },
    {},
    onClick
)
