/*
 * Serves as the setup lambda for an in-app notification view. It turns the loosely typed title and
 * message into text and binds them with the action label and type. It then attaches the show,
 * dismiss and click callbacks and a swipe-to-dismiss touch listener.
 */
package app.common.actions

import app.editor.callbacks.CallbackRunner
import ru.galnelio.osnova.ktx.getStringOrNull
import ru.galnelio.osnova.view.activity.OsnovaActivity
import ru.galnelio.osnova.view.widget.InAppNotification
import ru.galnelio.osnova.view.widget.NotificationViewBase
import ru.galnelio.osnova.view.widget.SwipeToDismissCallback

class NotificationConfigurer(
    private val title: Any?,
    private val activity: OsnovaActivity,
    private val message: Any?,
    private val actionLabel: String,
    private val actionType: InAppNotification.NotificationActionType,
    private val onShow: (() -> Unit)?,
    private val onDismiss: (() -> Unit)?,
    private val onClick: () -> Unit
) : (NotificationViewBase) -> Unit {
    override fun invoke(notification: NotificationViewBase) {
        // Get title text
        val titleText = when (title) {
            // The title may be a string, a string resource id resolved against the activity, a
            // Throwable whose message is shown, or any other object shown through toString; null
            // stays null.
            null -> null
            is String -> title
            is Int -> getStringOrNull(title, activity)
            is Throwable -> title.message
            else -> title.toString()
        }

        // Get message text
        val messageText = when (message) {
            // This is the same conversion as for the title, so a Throwable with no message also
            // yields null text.
            null -> null
            is String -> message
            is Int -> getStringOrNull(message, activity)
            is Throwable -> message.message
            else -> message.toString()
        }

        notification.bindNotification(titleText, messageText, actionLabel, actionType)
        // The show and dismiss listeners are set only when their callbacks are non-null, while the
        // click listener is always set.
        onShow?.let {
            notification.setOnShowListener(
                CallbackRunner(
                    kind = 12,
                    function1 = it
                )
            )
        }
        onDismiss?.let {
            notification.setOnDismissListener(
                CallbackRunner(
                    kind = 13,
                    function1 = it
                )
            )
        }
        notification.setOnClickListener(
            CallbackRunner(
                kind = 14,
                function1 = onClick
            )
        )
        // The swipe listener sits on the inner notificationView, but its callback gets the whole
        // notification so that a swipe can dismiss it.
        notification.notificationView.setOnTouchListener(
            InAppNotification.SwipeDismissTouchListener(
                notification.notificationView,
                SwipeToDismissCallback(notification)
            )
        )

    }
}
