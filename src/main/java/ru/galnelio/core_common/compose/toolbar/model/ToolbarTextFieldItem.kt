/*
 * Renders a single-line toolbar text field whose placeholder is resolved from a Text. It can also
 * take focus when it first appears. A remembered interaction source tracks focus, and its focused
 * state goes to ToolbarTextFieldFocusEffect together with the requester attached to the field's
 * modifier.
 */
package ru.galnelio.core_common.compose.toolbar.model

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import ru.galnelio.core_common.compose.textField.SimpleTextField
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.core_theme.title17
import ru.galnelio.core_utils.text.Text
import ru.galnelio.core_utils.text.ktx.resolve

/**
 * value is passed straight through and each edit goes to onTextChanged, so nothing here stores the
 * text itself.
 */
@Composable
fun ToolbarTextFieldItem(
	modifier: Modifier = Modifier,
	value: String,
	text: Text,
	requestFocus: Boolean,
	onTextChanged: (String) -> Unit,
	alternate: @Composable () -> Unit = {}
) {
	// The effect is keyed on Unit, so requestFocus is only read on the first launch and later
	// changes do nothing while the field stays composed.
	ToolbarItem(
		content = {
			val focusRequester = remember { FocusRequester() }
			val interactionSource = remember { MutableInteractionSource() }
			val isFocused = interactionSource.collectIsFocusedAsState()
			SimpleTextField(
				value = value,
				onValueChange = onTextChanged,
				modifier = modifier.focusRequester(focusRequester),
				textStyle = title17.copy(color = AppTheme.colorScheme.textPrimary),
				maxLines = 1,
				interactionSource = interactionSource,
				placeholder = text.resolve(),
				placeholderColor = AppTheme.colorScheme.placeholder
			)
			ToolbarTextFieldFocusEffect(requestFocus, focusRequester, isFocused)
		},
		alternate = alternate,
		useAlternate = false
	)
}
