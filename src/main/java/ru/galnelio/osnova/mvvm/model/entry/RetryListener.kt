/*
 * Retries comment loading from an error list item when the device is online. When it is offline,
 * it shows a network-error toast instead.
 */
package ru.galnelio.osnova.mvvm.model.entry

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.view.listitem.ErrorRetryListItem
import ru.galnelio.osnova.view.widget.notification.InAppToastView

class RetryListener(
    private val model: EntryModel
) : ErrorRetryListItem.Listener {
    override fun onRetry() {
        val isOnline = model.networkManager.isOnline()

        if (isOnline) {
            // The early return means the toast below is shown only when offline.
            model.loadingComments(false)
            return
        }

        model.viewModelScope.launch {
            model.toastEvents.emit(InAppToastView.Data(R.string.error_network_connection))
        }
    }
}
