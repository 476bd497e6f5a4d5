/*
 * Adapts one-argument function calls from the comment input widget into calls on the view's
 * current listener. The integer `kind` is fixed when the handler is built and picks the branch.
 * Kinds 0 to 5 each stand for one control, and any other kind treats the argument as a chosen
 * option index. Every branch except kind 4 returns Unit.
 */
package app.comments.callbacks

import android.graphics.Point
import android.view.View
import ru.galnelio.osnova.view.widget.comments.CommentInputView

class CommentInputClickHandler(
    val view: CommentInputView,
    val kind: Int
) : (Any?) -> Any {

    override operator fun invoke(argument: Any?): Any {
        return when (kind) {
            0 -> {
                // The cast is kept only to check the type, so a non-View argument throws
                // ClassCastException even though the value is not used.
                argument as View
                // A null listener makes this a no-op, and the handler still returns Unit.
                view.listener?.onPrimaryActionClick()
                Unit
            }
            1 -> {
                argument as View
                view.listener?.onFirstOptionClick()
                Unit
            }
            2 -> {
                argument as View
                view.listener?.onSecondOptionClick()
                Unit
            }
            3 -> {
                argument as View
                view.listener?.onThirdOptionClick()
                Unit
            }
            4 -> {
                // Returns whatever handlePoint gives for this view and point, not Unit, which is
                // why the declared return type is Any.
                return CommentInputView.handlePoint(view, argument as Point)
            }
            5 -> {
                argument as View
                view.listener?.onSecondaryActionClick()
                Unit
            }
            else -> {
                // Any kind outside 0 to 5 lands here, so the argument must be a non-null Int.
                // Indices other than 0, 1 or 2 fall through silently.
                val type = argument as Int
                // Chosen option index maps to the same callbacks as the option buttons
                when (type) {
                    0 -> {
                        view.listener?.onFirstOptionClick()
                    }
                    1 -> {
                        view.listener?.onSecondOptionClick()
                    }
                    2 -> {
                        view.listener?.onThirdOptionClick()
                    }
                }
                Unit
            }
        }
    }
}
