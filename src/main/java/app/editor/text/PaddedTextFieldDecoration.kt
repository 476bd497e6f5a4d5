/*
 * Decorates a text field by wrapping its inner field in a Box with the same padding on every side;
 * the decorator draws nothing else.
 */
package app.editor.text

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.input.TextFieldDecorator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

internal class PaddedTextFieldDecoration(
    private val paddingValues: Dp,
) : TextFieldDecorator {

    @Composable
    override fun Decoration(innerTextField: @Composable () -> Unit) {
        Box(
            modifier = Modifier.padding(paddingValues)
        ) {
            innerTextField()
        }
    }
}
