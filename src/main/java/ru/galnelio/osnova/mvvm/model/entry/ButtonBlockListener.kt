/*
 * Forwards button-block clicks to the entry model by emitting each non-null URL on buttonClickFlow
 * inside viewModelScope.
 */
package ru.galnelio.osnova.mvvm.model.entry

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.galnelio.osnova.view.widget.blocks.ButtonBlockView

class ButtonBlockListener(
    private val model: EntryModel
) : ButtonBlockView.Listener {
    override fun onButtonClicked(url: String?) {
        model.viewModelScope.launch {
            // A null URL emits nothing.
            if(url != null) {
                model.buttonClickFlow.emit(url)
            }
        }
    }
}
