/*
 * Draws a 48 dp toolbar icon button, or a caller-supplied composable in its place, by handing both
 * to ToolbarItem, which renders only one of them.
 */
package ru.galnelio.core_common.compose.toolbar.model

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ru.galnelio.core_theme.AppTheme

@Composable
fun ToolbarIconItem(
	modifier: Modifier = Modifier,
	iconRes: Int,
	tint: Color = AppTheme.colorScheme.iconPrimary,
	onClick: () -> Unit,
	alternate: @Composable () -> Unit = {},
	useCustomContent: Boolean = false,
	enabled: Boolean = true
) {
	// When useCustomContent is true, only alternate is rendered, so onClick, enabled, tint and
	// iconRes have no effect.
	ToolbarItem(
		content = {
			IconButton(onClick = onClick, modifier = modifier.size(48.dp), enabled = enabled) {
				// The 12 dp padding on each side of the 48 dp button leaves a 24 dp icon, and a
				// null content description is passed.
				Icon(painterResource(iconRes), null, Modifier.fillMaxSize().padding(12.dp), tint)
			}
		},
		alternate = alternate,
		useAlternate = useCustomContent
	)
}
