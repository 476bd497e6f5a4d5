/*
 * Reports a text edit to the caller and stores the new value. The report fires only when the text
 * differs, while the receiver state is updated on every call, including selection-only changes.
 */
package app.editor.text

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import ru.galnelio.core_common.compose.list.ImmutableList
import ru.galnelio.feature_editor_ui.mvvm.model.BlockTextField

internal class TextChangeListener(
    private val oldValue: TextFieldValue,
    private val newValue: TextFieldValue,
    private val onValueChanged: (Any) -> Unit,
    private val receiver: MutableState<TextFieldValue>,
    private val variant: Int,
) : (TextFieldValue) -> Unit {

    override fun invoke(text: TextFieldValue) {
        if (oldValue.text != newValue.text) {
            // Variants 0 and 1 report the plain text, any other a block field with an empty list.
            if (variant == 0 || variant == 1) {
                onValueChanged(newValue.text)
            } else {
                onValueChanged(BlockTextField(ImmutableList.empty(), oldValue, newValue))
            }
        }

        // Always written, so the field keeps its new cursor even when nothing is reported.
        receiver.value = newValue
    }
}
