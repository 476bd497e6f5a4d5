/*
 * Emits an anchor id into anchorClicks inside the model's viewModelScope.
 */
package ru.galnelio.osnova.mvvm.model.entry

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun EntryModel.emitAnchorClick(id: Int) {
    viewModelScope.launch {
        anchorClicks.emit(id)
    }
}
