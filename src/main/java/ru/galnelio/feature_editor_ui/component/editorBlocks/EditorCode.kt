/*
 * Renders a single-field, monospace code editor that scrolls sideways and keeps the caret in view.
 * The caller owns the text. Local state keeps only the selection and composition, and its text is
 * replaced by `value` on every recomposition. Edits are passed to onValueChange only when the text
 * actually changes. Input longer than maxLength is dropped with a haptic pulse. The `focused` flag
 * pulls focus in from outside, while focus gained any other way is reported through onFocused.
 * Backspace on an empty field is sent to onForceBackspaceClicked.
 */
package ru.galnelio.feature_editor_ui.component.editorBlocks

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

import ru.galnelio.core_common.compose.modifier.horizontalScrollWithScrollbar
import ru.galnelio.core_common.compose.textField.SimpleTextField
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.core_theme.subtitle15

@Composable
fun EditorCode(
    modifier: Modifier,
    value: String,
    maxLength: Int,
    focused: Boolean,
    enabled: Boolean,
    onFocused: () -> Unit,
    onValueChange: (String) -> Unit,
    onForceBackspaceClicked: () -> Unit
) {
    // The caret starts at the end of the text: "abc" gives TextRange(3, 3). The state is
    // remembered without a key, so the selection survives recompositions while the text comes from
    // the caller.
    val textFieldValueState = remember { mutableStateOf(TextFieldValue(value, TextRange(value.length))) }
    // Text always comes from `value` and the selection from local state, so if the caller rejects
    // or rewrites an edit, the field shows the caller's text.
    val textFieldValue = textFieldValueState.value.copy(text = value)

    val contentPadding = 12.dp
    // The cursor rect is measured in pixels from the text's origin, inside the decoration padding,
    // so the padding is converted to whole pixels to compare it with scroll positions.
    val contentPaddingPx = with(LocalDensity.current) { contentPadding.toPx() }.toInt()

    // After each successful composition, the merged value is written back so the local state's
    // text matches `value`.
    SideEffect { textFieldValueState.value = textFieldValue }

    val textLayoutResultState = remember { mutableStateOf<TextLayoutResult?>(null) }

    // Width in pixels of the bordered box, measured inside its 16dp horizontal margins; it is
    // updated by onSizeChanged.
    val widthState = remember { mutableIntStateOf(0) }

    val scrollState = rememberScrollState()
    val focusRequester = remember { FocusRequester() }

    val haptics = LocalHapticFeedback.current
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused = interactionSource.collectIsFocusedAsState()
    val focusSkipped = remember { mutableStateOf(false) }

    val textFieldColor = AppTheme.colorScheme.textPrimary
    val cursorPosition = textFieldValue.selection.start

    // Keeps the cursor inside the horizontally visible part of the code block
    LaunchedEffect(cursorPosition) {
        // Until the first text layout arrives there is no cursor rect and nothing scrolls; the
        // effect reruns only when the caret index changes.
        val bounds = textLayoutResultState.value?.getCursorRect(cursorPosition) ?: return@LaunchedEffect

        // The caret's x within the scrolled content, including the left padding.
        val line = contentPaddingPx + bounds.left.toInt()
        val scrollIdx = scrollState.value
        val scrollEnd = scrollIdx + widthState.intValue

        if ((line > scrollEnd) || (scrollIdx > line)) {
            scrollState.scrollBy((bounds.left.toInt() - scrollState.value).toFloat())
        }
    }

    val shape = RoundedCornerShape(10.dp)
    val colors = AppTheme.colorScheme

    Box(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = 16.dp)
            .clip(shape)
            .border(1.dp, colors.border, shape)
            .onSizeChanged { widthState.intValue = it.width }
    ) {
        SimpleTextField(
            value = textFieldValue,
            onValueChange = { newValue ->
                if (newValue.text.length > maxLength) {
                    haptics.performHapticFeedback(HapticFeedbackType.LongPress)
                } else {
                    textFieldValueState.value = newValue
                    // Changes that only move the selection stay local; the caller hears only about
                    // real text changes, compared with the text shown in this composition.
                    if (newValue.text != textFieldValue.text) {
                        onValueChange(newValue.text)
                    }
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .horizontalScrollWithScrollbar(state = scrollState, enabled = enabled)
                .background(Color.Transparent, RectangleShape)
                .focusRequester(focusRequester)
                .onFocusChanged {
                    // Only gaining focus is acted on; losing focus is not reported.
                    if (it.isFocused) {
                        // Focus requested by this block itself is not reported as a user focus
                        if (focusSkipped.value) {
                            focusSkipped.value = false
                        } else {
                            onFocused()
                        }
                    }
                }
                .onKeyEvent {
                    // This reads the text captured at this composition, so an empty field turns
                    // Backspace into a request to the caller.
                    if (it.key == Key.Backspace && textFieldValue.text.isEmpty()) {
                        onForceBackspaceClicked()
                    }

                    // Every Backspace event is reported as handled; other keys return false and
                    // pass on.
                    return@onKeyEvent it.key == Key.Backspace
                },
            enabled = enabled,
            readOnly = !enabled,
            textStyle = subtitle15.copy(color = textFieldColor, fontFamily = FontFamily.Monospace),
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.None,
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Default
            ),
            onTextLayout = { textLayoutResultState.value = it },
            interactionSource = interactionSource,
            cursorColor = colors.textAccent,
            decorationBox = { innerTextField ->
                Box(modifier = Modifier.padding(contentPadding)) {
                    innerTextField()
                }
            }
        )
    }

    // Reruns when `focused` or `enabled` changes.
    LaunchedEffect(focused, enabled) {
        if (focused && enabled && !isFocused.value) {
            // The flag is set before the request so that onFocusChanged swallows the resulting
            // focus event instead of echoing onFocused back to the caller. The request is skipped
            // when the field already has focus, so the flag is never left set with no focus event
            // to clear it.
            focusSkipped.value = true
            focusRequester.requestFocus()
        }
    }
}
