/*
 * Renders the editable title of an editor block as a text field styled with the app theme, giving
 * haptic feedback when text is added and running onNextClicked on the IME Next action. The text
 * comes from the caller as a String, while cursor and selection live in remembered TextFieldValue
 * state, and each recomposition merges the two. Focus is handled in two steps: LaunchedEffect
 * requests focus and marks it pending, and onFocusChanged later reports through onFocused and
 * clears that mark.
 */
package ru.galnelio.feature_editor_ui.component.editorBlocks

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.compose.ktx.lineHeightInDp
import ru.galnelio.core_common.compose.textField.SimpleTextField
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.core_theme.headline22Medium

@Composable
fun EditorTitle(
    modifier: Modifier,
    value: String,
    blockId: Int,
    autoFocus: Boolean,
    enabled: Boolean,
    onValueChange: (TextFieldValue) -> Unit,
    onNextClicked: () -> Unit,
    onFocused: () -> Unit
) {
    // Created once per composition with the cursor at the end of the initial text, e.g. "Intro"
    // gives TextRange(5, 5); remember has no key, so later changes to value do not rebuild it.
    var textValue by remember {
        val cursorPosition = value.length
        val textRange = TextRange(cursorPosition, cursorPosition)
        mutableStateOf(TextFieldValue(value, textRange))
    }
    // Uses the caller's text but keeps the selection and composition from the last edit, so the
    // caller stays the owner of the text.
    val textFieldValue = textValue.copy(text = value)
    // Keeps the remembered state in sync with the text passed from outside
    SideEffect {
        textValue = textFieldValue
    }
    val focusRequester = remember { FocusRequester() }
    val haptic = LocalHapticFeedback.current
    val interactionSource = remember { MutableInteractionSource() }
    // Read by the LaunchedEffect below so that a field that already has focus is not asked for it
    // again.
    val isFocused = interactionSource.collectIsFocusedAsState()
    // True only between a focus request made by the LaunchedEffect and the next unfocused state
    // reported to onFocusChanged.
    var isFocusRequested by remember { mutableStateOf(false) }
    val style = headline22Medium.copy(
        color = AppTheme.colorScheme.textPrimary,
    )
    SimpleTextField(
        value = textFieldValue,
        onValueChange = { newValue ->
            if (newValue.text.length > textFieldValue.text.length) {
                // Fires only when the text grows, e.g. "ab" to "abc"; deletions and pure cursor or
                // selection moves give no feedback.
                haptic.performHapticFeedback(HapticFeedbackType.TextHandleMove)
            }
            textValue = newValue
            onValueChange.invoke(newValue)
        },
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = Color.Transparent,
                shape = RectangleShape
            )
            .padding(horizontal = 16.dp, vertical = 12.dp)
            .defaultMinSize(minHeight = style.lineHeightInDp())
            .focusRequester(focusRequester)
            .onFocusChanged { state ->
                if (!state.isFocused && isFocusRequested) {
                    // Runs only while a request is pending and the field reports that it is not
                    // focused; clearing the flag limits this to one call per request.
                    onFocused()
                    isFocusRequested = false
                }
            },
        enabled = enabled,
        readOnly = !enabled,
        textStyle = style,
        keyboardOptions = KeyboardOptions.Default.copy(
            capitalization = KeyboardCapitalization.Sentences,
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Next,
        ),
        keyboardActions = KeyboardActions(
            onNext = { onNextClicked() }
        ),
        interactionSource = interactionSource,
        placeholder = stringResource(R.string.editor_block_title_hint),
        placeholderColor = AppTheme.colorScheme.textTertiary,
    )

    // Keyed on autoFocus and enabled, so it runs on first composition and again whenever either
    // one changes, e.g. when a disabled field with autoFocus set becomes enabled.
    LaunchedEffect(autoFocus, enabled) {
        if (autoFocus && enabled && !isFocused.value) {
            isFocusRequested = true
            focusRequester.requestFocus()
        }
    }
}
