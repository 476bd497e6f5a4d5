/*
 * Shows a small spinner centred in a 48 dp box, the same square ToolbarIconItem gives its button,
 * so either can fill a toolbar slot at the same size.
 */
package ru.galnelio.core_common.compose.toolbar.model

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.galnelio.core_theme.AppTheme

@Composable
fun ToolbarLoadingItem(
	modifier: Modifier = Modifier
) {
	Box(
		modifier = modifier.size(48.dp),
		contentAlignment = Alignment.Center
	) {
		// No progress value is passed, so the spinner is indeterminate, and the caller's modifier
		// sizes only the outer box.
		CircularProgressIndicator(
			modifier = Modifier.size(15.dp),
			color = AppTheme.colorScheme.primary,
			strokeWidth = 2.dp,
			trackColor = AppTheme.colorScheme.switchTrack
		)
	}
}
