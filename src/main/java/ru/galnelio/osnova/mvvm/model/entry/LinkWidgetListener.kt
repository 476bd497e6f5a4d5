/*
 * Adapts LinkBlockView callbacks to EntryModel by emitting the clicked URL into one of two flows,
 * one for tap and one for long press, each from its own coroutine in viewModelScope.
 */
package ru.galnelio.osnova.mvvm.model.entry

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.galnelio.osnova.view.widget.blocks.LinkBlockView

class LinkWidgetListener(private val model: EntryModel) : LinkBlockView.Listener {

    override fun onLinkClick(url: String) {
        model.viewModelScope.launch {
            model.linkClickFlow.emit(url)
        }
    }

    override fun onLinkLongClick(url: String) {
        model.viewModelScope.launch {
            model.linkLongClickFlow.emit(url)
        }
    }
}
