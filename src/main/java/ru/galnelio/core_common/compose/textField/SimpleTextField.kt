package ru.galnelio.core_common.compose.textField

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle

/**
 * A bare text field; while the value is empty it shows the placeholder in placeholderColor.
 */
@Composable
fun SimpleTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = TextStyle.Default,
    maxLines: Int = Int.MAX_VALUE,
    interactionSource: MutableInteractionSource? = null,
    placeholder: String? = null,
    placeholderColor: Color = Color.Unspecified,
) = BasicTextField(
    value = value,
    onValueChange = onValueChange,
    modifier = modifier,
    textStyle = textStyle,
    maxLines = maxLines,
    interactionSource = interactionSource,
    cursorBrush = SolidColor(textStyle.color),
    decorationBox = { innerTextField ->
        Box {
            if (value.isEmpty() && placeholder != null) {
                Text(text = placeholder, style = textStyle.copy(color = placeholderColor), maxLines = maxLines)
            }
            innerTextField()
        }
    }
)
