/*
 * Asks the screen to open the entry's URL in a browser when the button on an unsupported block is
 * clicked.
 */
package ru.galnelio.osnova.mvvm.model.entry

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.galnelio.osnova.view.widget.blocks.UnsupportedBlockView

class UnsupportedBlockListener(
    private val model: EntryModel
) : UnsupportedBlockView.Listener {
    override fun onOpenInBrowserClicked(i: Int) {
        model.viewModelScope.launch {
            // Nothing is emitted when the entry or its URL is null.
            model.entry?.let { post ->
                post.url?.let { url ->
                    model.openInBrowserRequests.emit(url)
                }
            }
        }
    }
}
