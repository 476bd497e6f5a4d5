/*
 * Adapts editor callbacks to Compose handler shapes. One is a keyboard action that asks to move
 * focus from the cursor position; the other is a value filter that forwards only real changes.
 */
package app.editor.text

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.text.input.TextFieldValue

internal class KeyboardActionHandler(
    private val onFocusNext: (Int) -> Unit,
    private val value: TextFieldValue,
    private val variant: Int,
) : (KeyboardActionScope) -> Unit {

    override fun invoke(scope: KeyboardActionScope) {
        onFocusNext(value.selection.start)
    }
}

internal class DistinctValueChangeHandler(
    private val value: TextFieldValue,
    private val onValueChange: (TextFieldValue) -> Unit,
) : (TextFieldValue) -> Unit {

    override fun invoke(newValue: TextFieldValue) {
        // TextFieldValue equality also covers selection and composition, so cursor-only moves are
        // still forwarded.
        if (value != newValue) {
            onValueChange(newValue)
        }
    }
}
