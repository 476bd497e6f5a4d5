package ru.galnelio.core_common.compose.toolbar.model

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.messages.IconButtonContent
import ru.galnelio.core_theme.AppTheme

/**
 * When useCustomContent is true, alternate replaces the icon button; the default alternate is
 * empty, so the slot then shows nothing.
 */
@Composable
fun ToolbarIconItem(
	modifier: Modifier = Modifier,
	iconRes: Int,
	tint: Color = AppTheme.colorScheme.iconTint(),
	onClick: () -> Unit,
	alternate: @Composable () -> Unit = {},
	useCustomContent: Boolean = false,
	enabled: Boolean = true
) {
	ToolbarItem(
		content = {
			IconButtonContent(modifier, onClick, enabled, iconRes, tint)
		},
		alternate = alternate,
		useAlternate = useCustomContent
	)
}
