package ru.galnelio.core_common.compose.toolbar.model

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ru.galnelio.core_utils.text.Text

@Composable
fun ToolbarTextFieldItem(
	modifier: Modifier = Modifier,
	value: String,
	text: Text,
	requestFocus: Boolean,
	onTextChanged: (String) -> Unit,
	alternate: @Composable () -> Unit = {}
) {
	// useAlternate is false here, so the text field content is always the composed slot.
	ToolbarItem(
		content = {
			ToolbarTextFieldItemContent(
				modifier = modifier,
				text = text,
				value = value,
				onTextChanged = onTextChanged,
				requestFocus = requestFocus
			)
		},
		alternate = alternate,
		useAlternate = false
	)
}
