/*
 * Turns one text edit of an editor block into a callback. When invoked, it reports a
 * BlockTextField carrying the block's styles and the old and new values, but only if the text
 * itself changed, and then stores the new value in the shared state.
 */
package editor

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

import ru.galnelio.feature_editor_ui.mvvm.model.BlockTextField
import ru.galnelio.feature_editor_ui.mvvm.model.EditorBlockTextInfo

internal class TextChangeHandler(
    private val oldValue: TextFieldValue,
    private val newValue: TextFieldValue,
    private val onChange: (BlockTextField) -> Unit,
    private val blockInfo: EditorBlockTextInfo,
    private val valueState: MutableState<TextFieldValue>,
    private val kind: Int,
) : (TextFieldValue) -> Unit {

    override fun invoke(it: TextFieldValue) {
        // A change to only the selection or composition skips onChange but still updates the state
        // below.
        if (oldValue.text != newValue.text) {
            onChange(
                BlockTextField(
                    styles = blockInfo.textStyles,
                    oldValue = oldValue,
                    newValue = newValue,
                )
            )
        }
        // The state always receives the newValue captured at construction; the argument passed to
        // invoke is not read.
        valueState.value = newValue
    }

}
