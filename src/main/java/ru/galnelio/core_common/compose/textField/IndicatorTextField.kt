/*
 * Two overloads of one underlined single-line field. The String overload keeps a TextFieldValue in
 * remember, so selection and composition survive between calls. It tells the caller only about
 * text changes and delegates to the TextFieldValue overload. That overload wraps BasicTextField
 * with singleLine set and a cursor in the text style's colour. It draws its chrome through
 * IndicatorDecoration: the placeholder under the inner field, an optional trailing icon and a 1dp
 * line beneath.
 */
package ru.galnelio.core_common.compose.textField

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import ru.galnelio.core_theme.AppTheme

/**
 * A single-line field underlined by an indicator line in indicatorColor; while the value is empty
 * it shows the placeholder in the text colour at half alpha.
 */
@Composable
fun IndicatorTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    textStyle: TextStyle = TextStyle.Default,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    placeholder: String? = null,
    indicatorColor: Color = AppTheme.colorScheme.border,
    trailingIcon: (@Composable () -> Unit)? = null,
) {
    // As BasicTextField over a String: the field keeps its own selection, the caller sees the text.
    var state by remember { mutableStateOf(TextFieldValue(value)) }
    // state.copy(text = value) makes the caller's text win while keeping the stored selection, so
    // a change to value from outside shows at once. If that shortens the text, the TextFieldValue
    // constructor clamps the kept selection into range. The callback stores every new
    // TextFieldValue but calls onValueChange only when the text differs. For example, moving the
    // cursor within "abc" updates state and calls nothing.
    IndicatorTextField(state.copy(text = value), { state = it; if (it.text != value) onValueChange(it.text) }, modifier, enabled,
        textStyle, keyboardOptions, keyboardActions, visualTransformation, placeholder, indicatorColor, trailingIcon)
}

/** The same field over a TextFieldValue, so the caller also sees the selection. */
@Composable
fun IndicatorTextField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    textStyle: TextStyle = TextStyle.Default,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    placeholder: String? = null,
    indicatorColor: Color = AppTheme.colorScheme.border,
    trailingIcon: (@Composable () -> Unit)? = null,
) = BasicTextField(
    value = value,
    onValueChange = onValueChange,
    modifier = modifier,
    enabled = enabled,
    textStyle = textStyle,
    keyboardOptions = keyboardOptions,
    keyboardActions = keyboardActions,
    singleLine = true,
    visualTransformation = visualTransformation,
    cursorBrush = SolidColor(textStyle.color),
    decorationBox = { IndicatorDecoration(value.text.isEmpty(), textStyle, placeholder, indicatorColor, trailingIcon, it) }
)

/**
 * BasicTextField calls this decoration with its inner field. isEmpty comes from the value's text,
 * so the placeholder hides as soon as one character is typed.
 */
@Composable
private fun IndicatorDecoration(
    isEmpty: Boolean,
    textStyle: TextStyle,
    placeholder: String?,
    indicatorColor: Color,
    trailingIcon: (@Composable () -> Unit)?,
    innerTextField: @Composable () -> Unit,
) = Column {
    // The row holds the text area and the trailing icon, centred vertically, above the indicator
    // line.
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) leaves the trailing icon its natural width, and the 12dp above and below the
        // text sets the field's height.
        Box(Modifier.weight(1f).padding(vertical = 12.dp)) {
            // The placeholder is drawn first in the Box, so the inner field and its cursor lie on
            // top of it.
            if (isEmpty && placeholder != null) {
                // The placeholder is one line, matching singleLine, at half the text colour's
                // alpha.
                Text(text = placeholder, style = textStyle.copy(color = textStyle.color.copy(alpha = 0.5f)), maxLines = 1)
            }
            // Must be invoked exactly once, or BasicTextField shows no text or cursor.
            innerTextField()
        }
        // The trailing icon is drawn only when given and sits outside the padded text box.
        trailingIcon?.invoke()
    }
    // The 1dp indicator spans the full width beneath both the text and the icon.
    HorizontalDivider(thickness = 1.dp, color = indicatorColor)
}
