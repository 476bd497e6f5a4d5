/*
 * Shows a toolbar title by passing the text, style and highlighted flag to EditorBlockContent.
 */
package ru.galnelio.core_common.compose.toolbar.model

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import app.messages.EditorBlockContent
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.core_theme.display20Medium
import ru.galnelio.core_utils.text.Text
import app.compose.updater.AdapterHelpers

/**
 * The default style is display20Medium, with its colour taken from
 * AdapterHelpers.themeColorGapComposer. That call is given AppTheme and the current composer.
 */
@Composable
fun ToolbarTextItem(
	modifier: Modifier = Modifier,
	text: Text,
	textStyle: TextStyle = display20Medium.copy(color = AdapterHelpers.themeColorGapComposer(AppTheme, currentComposer)),
	highlighted: Boolean = true,
	alternate: @Composable () -> Unit = {}
) {
	// highlighted is forwarded as showBalloonUri.
	ToolbarItem(
		content = {
			EditorBlockContent(
				modifier = modifier,
				showBalloonUri = highlighted,
				text = text,
				style = textStyle
			)
		},
		alternate = alternate,
		useAlternate = false
	)
}
