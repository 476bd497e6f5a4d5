/*
 * Renders one editable text block as a text field whose text always comes from the caller's value,
 * while cursor and selection are held locally in remembered state. Each edit updates that local
 * state and is reported upward, both as the raw TextFieldValue and as a BlockTextField built from
 * the styles, the previously shown value and the new one. Backspace in an empty block and the IME
 * Next action go to caller callbacks. Focus is requested when the caller marks the block focused
 * and enabled.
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

import ru.galnelio.core_common.compose.ktx.lineHeightInDp
import ru.galnelio.core_common.compose.list.ImmutableList
import ru.galnelio.core_common.compose.textField.SimpleTextField
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.core_utils.style.StringStyle
import ru.galnelio.core_utils.textfield.StyleVisualTransformation
import ru.galnelio.feature_editor_ui.mvvm.model.BlockTextField

@Composable
fun EditorText(
    modifier: Modifier,
    value: String,
    stringStyles: ImmutableList<StringStyle>,
    style: TextStyle,
    kind: Int,
    focused: Boolean,
    placeholder: String = "",
    enabled: Boolean,
    onFocused: () -> Unit,
    onValueChange: (BlockTextField) -> Unit,
    onNextClicked: (Int) -> Unit,
    onForceBackspaceClicked: () -> Unit,
    onSelection: (TextFieldValue) -> Unit,
) {
    // Keyed on stringStyles, so the styling transformation is rebuilt only when the styles change,
    // not on every recomposition.
    val visualTransformation =
        remember(stringStyles) { StyleVisualTransformation(stringStyles) }
    // Unkeyed remember sets the cursor only once, at the end of the text: value "abc" starts with
    // selection 3..3.
    val textFieldValue = remember {
        mutableStateOf(TextFieldValue(value, TextRange(value.length, value.length)))
    }
    // Caller's text is combined with the locally kept selection and composition, so the caller
    // stays the owner of the text.
    val textFieldValueUpdated = textFieldValue.value.copy(text = value)

    // After each successful composition the merged value is stored, so later edits start from the
    // caller's current text.
    SideEffect {
        textFieldValue.value = textFieldValueUpdated
    }

    val focusRequester = remember { FocusRequester() }
    val haptic = LocalHapticFeedback.current
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    val isParentFocused = remember { mutableStateOf(false) }
    SimpleTextField(
        value = textFieldValueUpdated,
        onValueChange = {
            textFieldValue.value = it
            onSelection(it)
            onValueChange(BlockTextField(stringStyles, textFieldValueUpdated, it))
        },
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .defaultMinSize(minHeight = style.lineHeightInDp())
            .background(Color.Transparent, RectangleShape)
            .focusRequester(focusRequester)
            .onFocusChanged {
                // isParentFocused is written here and in the effect below but is not read in this
                // function.
                isParentFocused.value = it.isFocused
                // onFocused is called when the field loses focus, not when it gains it.
                if (it.isFocused.not()) {
                    onFocused()
                }
            }
            .onKeyEvent {
                // Backspace in an empty block is forwarded to the parent
                if (it.key == Key.Backspace && textFieldValueUpdated.text.isEmpty()) {
                    // An empty text means this Backspace cannot delete inside the block, so the
                    // caller handles it.
                    onForceBackspaceClicked()
                }
                // Returns true for every Backspace event, marking it handled here, and false for
                // other keys so they pass on.
                it.key == Key.Backspace
            },
        enabled = enabled,
        readOnly = enabled.not(),
        textStyle = style,
        keyboardOptions = KeyboardOptions(
            capitalization = KeyboardCapitalization.None,
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Next,
        ),
        keyboardActions = KeyboardActions(onNext = {
            onNextClicked(textFieldValueUpdated.selection.start)
        }),
        visualTransformation = visualTransformation,
        interactionSource = interactionSource,
        placeholder = placeholder,
        placeholderColor = AppTheme.colorScheme.textTertiary,
    )
    LaunchedEffect(focused, enabled) {
        // Runs when focused or enabled change, and requests focus only if the field does not
        // already hold it.
        if (focused && enabled && isFocused.not()) {
            isParentFocused.value = true
            focusRequester.requestFocus()
        }
    }
}
