/*
 * Pushes a long-pressed Hyperlink into hyperlinkMenu, launching the emit in viewModelScope so the
 * caller does not have to suspend.
 */
package ru.galnelio.osnova.mvvm.model.entry

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.galnelio.feature_text_parser_api.model.Hyperlink

fun EntryModel.emitHyperlinkLongClick(hyperlink: Hyperlink) {
    viewModelScope.launch {
        hyperlinkMenu.emit(hyperlink)
    }
}
