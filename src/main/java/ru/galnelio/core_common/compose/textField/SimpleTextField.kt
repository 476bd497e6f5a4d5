/*
 * Two BasicTextField wrappers that add a placeholder overlay and no other chrome. The String
 * overload takes maxLines and draws its cursor in the text colour, or black when the style has
 * none. The TextFieldValue overload exposes more of BasicTextField: enabled, readOnly, keyboard
 * actions, visual transformation and a layout callback. It also lets the caller replace the whole
 * decoration box. Both place the placeholder and the inner field in one Box, so they overlap at
 * the same origin.
 */
package ru.galnelio.core_common.compose.textField

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation

/**
 * A bare text field; while the value is empty it shows the placeholder in placeholderColor.
 */
@Composable
fun SimpleTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = TextStyle.Default,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    maxLines: Int = Int.MAX_VALUE,
    interactionSource: MutableInteractionSource? = null,
    placeholder: String? = null,
    placeholderColor: Color = Color.Unspecified,
) = BasicTextField(
    value = value,
    onValueChange = onValueChange,
    modifier = modifier,
    textStyle = textStyle,
    keyboardOptions = keyboardOptions,
    maxLines = maxLines,
    interactionSource = interactionSource,
    cursorBrush = SolidColor(textStyle.color.takeOrElse { Color.Black }),
    decorationBox = { innerTextField ->
        Box {
            // The placeholder shows only while the text is empty and a placeholder is given. It
            // shares maxLines with the field, so both wrap or stop alike.
            if (value.isEmpty() && placeholder != null) {
                Text(text = placeholder, style = textStyle.copy(color = placeholderColor), maxLines = maxLines)
            }
            // The inner field is drawn after the placeholder, so its text and cursor sit on top in
            // the same Box.
            innerTextField()
        }
    }
)

/**
 * The same field over a TextFieldValue, so the caller also sees the selection; the cursor is drawn
 * in cursorColor, or in the text colour when that is unspecified, or in black when both are.
 */
@Composable
fun SimpleTextField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    textStyle: TextStyle = TextStyle.Default,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    interactionSource: MutableInteractionSource? = null,
    cursorColor: Color = Color.Unspecified,
    placeholder: String? = null,
    placeholderColor: Color = Color.Unspecified,
    decorationBox: @Composable (innerTextField: @Composable () -> Unit) -> Unit = { innerTextField ->
        Box {
            // The default decoration checks this call's value.text. A caller-supplied
            // decorationBox replaces it entirely and must invoke innerTextField itself, or no text
            // appears.
            if (value.text.isEmpty() && placeholder != null) {
                // Unlike the String overload, there is no maxLines here, so a long placeholder can
                // wrap over several lines.
                Text(text = placeholder, style = textStyle.copy(color = placeholderColor))
            }
            // Drawn last, so the typed text and cursor cover the placeholder's place.
            innerTextField()
        }
    }
) = BasicTextField(
    value = value,
    onValueChange = onValueChange,
    modifier = modifier,
    enabled = enabled,
    readOnly = readOnly,
    textStyle = textStyle,
    keyboardOptions = keyboardOptions,
    keyboardActions = keyboardActions,
    visualTransformation = visualTransformation,
    onTextLayout = onTextLayout,
    interactionSource = interactionSource,
    cursorBrush = SolidColor(cursorColor.takeOrElse { textStyle.color.takeOrElse { Color.Black } }),
    decorationBox = decorationBox
)
