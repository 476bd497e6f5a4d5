/*
 * Turns a click on the reply bar into either a reply or a cancel on the view's listener. Kind 0
 * replies, and every other kind vibrates the clicked view first and then cancels.
 */
package app.comments.callbacks

import android.view.View
import ru.galnelio.core_utils.vibration.performVibration
import ru.galnelio.osnova.view.widget.comments.CommentReplyView

class CommentReplyClickHandler(
    val view: CommentReplyView,
    val kind: Int
) : (Any?) -> Any? {

    override operator fun invoke(o: Any?): Any {
        // The cast runs before the branch, so every kind requires a View argument.
        val value = o as View
        when (kind) {
            0 -> {
                view.listener?.onReplyClick()
            }
            1 -> {
                val targetView = value
                // The vibration fires even when no listener is set, because the null check only
                // guards the listener call.
                targetView.performVibration()
                view.listener?.onReplyCancel()
            }
            else -> {
                val targetView = value
                targetView.performVibration()
                view.listener?.onReplyCancel()
            }
        }
        return Unit
    }
}
