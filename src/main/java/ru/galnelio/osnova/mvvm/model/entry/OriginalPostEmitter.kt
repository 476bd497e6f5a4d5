/*
 * Emits an EntryObject for the given entry id into entryObjects from viewModelScope, with
 * Action.NONE and a null third argument.
 */
package ru.galnelio.osnova.mvvm.model.entry

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.galnelio.osnova.modules.entries.EntryKey
import ru.galnelio.osnova.modules.entries.EntryObject

fun EntryModel.emitOriginalPost(entryId: Int) {
    viewModelScope.launch {
        entryObjects.emit(EntryObject(EntryKey(entryId, ""), Action.NONE, null))
    }
}
