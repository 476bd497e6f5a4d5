/*
 * Relays donation delegate events to the entry model. Snackbar requests are emitted on the model's
 * snackbar flow, and dismissal refreshes the comment list.
 */
package ru.galnelio.osnova.mvvm.model.entry

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

import ru.galnelio.core_common.view.snackbar.SnackbarData
import ru.galnelio.osnova.delegate.donation.DonationDelegate

class DonationDelegateCallback(private val model: EntryModel) : DonationDelegate.Callback {
    override fun showSnackbar(data: SnackbarData) {
        // The callback is not suspending, so the emission is launched in the model's
        // viewModelScope.
        model.viewModelScope.launch {
            model.snackbarElementsFlow.emit(data.elements)
        }
    }

    override fun onDismiss() {
        model.refreshCommentsListDefault()
    }
}
