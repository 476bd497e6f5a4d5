/*
 * Holds one old and new value pair and a style list. Invoking it reports a BlockTextField only
 * when the text itself differs, then always writes the new value to the receiver state.
 */
package app.editor.text

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import ru.galnelio.core_common.compose.list.ImmutableList
import ru.galnelio.core_utils.style.StringStyle
import ru.galnelio.feature_editor_ui.mvvm.model.BlockTextField

internal class BlockTextChangeListener(
    private val oldValue: TextFieldValue,
    private val newValue: TextFieldValue,
    private val onValueChanged: (BlockTextField) -> Unit,
    private val blockList: ImmutableList<StringStyle>,
    private val receiver: MutableState<TextFieldValue>,
    private val variant: Int,
) : (TextFieldValue) -> Unit {

    override fun invoke(text: TextFieldValue) {
        if (oldValue.text != newValue.text) {
            onValueChanged(BlockTextField(blockList, oldValue, newValue))
        }

        // This runs even when only the selection changed, so cursor moves still reach the state.
        receiver.value = newValue
    }
}
