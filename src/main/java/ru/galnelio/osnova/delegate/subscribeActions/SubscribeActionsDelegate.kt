/*
 * Contract a view model uses for subscription actions: first attach a scope and a Callback, then
 * request subsite subscriptions or changes to new-post notifications.
 */
package ru.galnelio.osnova.delegate.subscribeActions

import kotlinx.coroutines.CoroutineScope
import ru.galnelio.core_common.view.snackbar.SnackbarData

interface SubscribeActionsDelegate {
    interface Callback {
        fun onSuccess()
        fun onError(data: SnackbarData)
    }

    /**
     * Because this is a member extension, it can only be called where the delegate itself is in
     * scope as a receiver.
     */
    fun SubscribeActionsDelegate.attach(
        viewModelScope: CoroutineScope,
        callback: Callback
    )

    fun subscribeToSubsite(subsiteId: Int): Boolean

    fun setNewPostsNotifications(
        subsiteId: Int,
        enabled: Boolean,
        onFailure: () -> Unit = {},
        onSuccess: () -> Unit = {}
    )
}
