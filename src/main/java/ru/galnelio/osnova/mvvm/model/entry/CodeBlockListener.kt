/*
 * Handles long clicks on code blocks by asking the model's code-block helper to share the code,
 * then emitting snackbar elements on codeBlockFlow.
 */
package ru.galnelio.osnova.mvvm.model.entry

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.galnelio.osnova.view.widget.blocks.CodeBlockView

class CodeBlockListener(
    private val model: EntryModel
) : CodeBlockView.Listener {
    override fun onCodeBlockLongClick(code: String) {
        model.viewModelScope.launch {
            val helper = model.codeBlockHelper
            // The snackbar is emitted only when shareCode reports success.
            if(helper.shareCode(code)) {
                model.codeBlockFlow.emit(helper.createCopiedSnackbarElements())
            }
        }
    }
}
