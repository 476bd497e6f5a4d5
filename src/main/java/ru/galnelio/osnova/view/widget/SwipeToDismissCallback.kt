package ru.galnelio.osnova.view.widget

import android.view.View

/**
 * A notification swiped away is removed without its click action.
 */
class SwipeToDismissCallback(private val notification: NotificationViewBase) : InAppNotification.DismissCallback {
    override fun onDismiss(view: View) {
        NotificationViewBase.dismissWithAnimation(notification, 2)
    }
}
