package ru.galnelio.core_common.compose.toolbar.model

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester

/**
 * Requests focus through [focusRequester] when [shouldRequestFocus] is set
 * and [focusState] says the field is not focused yet.
 */
@Composable
internal fun ToolbarTextFieldFocusEffect(
	shouldRequestFocus: Boolean,
	focusRequester: FocusRequester,
	focusState: State<Boolean>
) {
	// Keyed on Unit, this runs once on entering composition; later changes to shouldRequestFocus
	// do not request focus again.
	LaunchedEffect(Unit) {
		if (shouldRequestFocus && !focusState.value) {
			focusRequester.requestFocus()
		}
	}
}
