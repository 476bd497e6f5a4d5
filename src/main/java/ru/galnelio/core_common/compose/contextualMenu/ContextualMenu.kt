/*
 * Wraps the Material3 DropdownMenu with app defaults: a surface-coloured rectangular background, a
 * minimum width of 200 dp and a non-focusable popup.
 */
package ru.galnelio.core_common.compose.contextualMenu

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.DropdownMenu
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.PopupProperties
import ru.galnelio.core_theme.AppTheme

@Composable
fun ContextualMenu(
    modifier: Modifier = Modifier,
    offset: DpOffset = DpOffset.Zero,
    dismissOnClick: Boolean,
    contentColor: Color = AppTheme.colorScheme.surface,
    onDismiss: () -> Unit,
    content: @Composable ColumnScope.() -> Unit
) {
    DropdownMenu(
        expanded = dismissOnClick,
        onDismissRequest = onDismiss,
        modifier = modifier
            .background(contentColor, RectangleShape)
            .widthIn(min = 200.dp),
        offset = offset,
        properties = PopupProperties(focusable = false),
        content = content
    )
}
