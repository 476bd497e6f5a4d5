package ru.galnelio.osnova.view.widget

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

/**
 * A notification shown over an activity's window. An activity shows one at a time:
 * shownNotifications keeps it by the activity's string form.
 */
class InAppNotification(val notificationView: NotificationViewBase) {

    enum class NotificationActionType {
        NEW_MESSAGE, REPLY_TO_COMMENT, MENTION, GOT_NEW_ACHIEVEMENT,
        REACTION_LIKE, REACTION_BAD, REACTION_HEART, REACTION_FIRE
    }

    fun interface DismissCallback {
        fun onDismiss(view: View)
    }

    /**
     * Moves the view with a sideways swipe; one let go past a third of its width leaves the
     * screen and is dismissed, a shorter one springs back. A touch that hardly moves is a click.
     */
    class SwipeDismissTouchListener(private val view: View, private val callback: DismissCallback) : View.OnTouchListener {
        private var downX = 0f

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            val dx = event.rawX - downX
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> downX = event.rawX
                MotionEvent.ACTION_MOVE -> {
                    view.translationX = dx
                    view.alpha = 1f - abs(dx) / view.width.coerceAtLeast(1)
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> when {
                    abs(dx) > view.width / 3 -> view.animate().translationX(if (dx > 0) view.width.toFloat() else -view.width.toFloat())
                        .alpha(0f).withEndAction { callback.onDismiss(view) }
                    else -> {
                        view.animate().translationX(0f).alpha(1f)
                        if (event.actionMasked == MotionEvent.ACTION_UP && abs(dx) < SLOP) v.performClick()
                    }
                }
            }
            return true
        }
    }

    companion object {
        private const val SLOP = 10
        val shownNotifications = HashMap<String, InAppNotification>()
    }
}
