/*
 * Draws an editor toolbar icon button whose tint and clickability follow a ToolState. editorTool
 * derives the color through toIconColor and the enabled flag from the state, then delegates to
 * tintedEditorTool, which draws a full-height clickable box with a tinted icon centred inside.
 */
package ru.galnelio.feature_editor_ui.component.tools

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import ru.galnelio.core_theme.AppTheme
import ru.galnelio.feature_editor_ui.post.tool.ToolState

/**
 * Only DISABLED blocks clicks; INACTIVE and ACTIVE differ only in tint.
 */
@Composable
internal fun editorTool(
    @DrawableRes iconRes: Int,
    state: ToolState,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    tintedEditorTool(
        modifier = modifier,
        onClick = onClick,
        iconRes = iconRes,
        tint = state.toIconColor(),
        // A disabled tool takes no clicks
        enabled = state != ToolState.DISABLED
    )
}

@Composable
internal fun tintedEditorTool(
    @DrawableRes iconRes: Int,
    tint: Color,
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Filling the height makes the whole bar height the touch target.
    Box(
        modifier = modifier
            .fillMaxHeight()
            .clickable(
                onClick = onClick,
                enabled = enabled
            ),
        contentAlignment = Alignment.Center
    ) {
        // Side padding of 16 dp around the 24 dp icon makes each tool 56 dp wide.
        Image(
            modifier = Modifier
                .padding(16.dp, 0.dp)
                .size(24.dp),
            painter = painterResource(id = iconRes),
            colorFilter = ColorFilter.tint(tint),
            contentDescription = null)
    }
}

@Composable
internal fun ToolState.toIconColor(): Color {
    // There is no else branch, so any new ToolState value needs a color here.
    return when (this) {
        ToolState.INACTIVE -> AppTheme.colorScheme.iconPrimary
        ToolState.ACTIVE -> AppTheme.colorScheme.iconAccent
        ToolState.DISABLED -> AppTheme.colorScheme.iconTertiary
    }
}
