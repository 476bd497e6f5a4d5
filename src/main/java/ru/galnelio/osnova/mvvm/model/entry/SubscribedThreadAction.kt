/*
 * Subscribes to the thread only for authorized users. Execute launches entrySubscribeThread on
 * Dispatchers.IO and returns without waiting, so the caller never sees its completion or failure.
 */
package ru.galnelio.osnova.mvvm.model.entry

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SubscribedThreadAction(private val model: EntryModel, private val subscribed: Boolean) {

    suspend fun execute() {
        if (model.auth.isAuthorized()) {
            model.viewModelScope.launch(Dispatchers.IO) {
                entrySubscribeThread(model, subscribed)
            }
        } else {
            // Not authorized: signal the view instead of subscribing
            model.subscribedFlow.emit(true)
        }
    }

}
