package app.comment

import android.graphics.Point
import ru.galnelio.osnova.view.listitem.comment.view.CommentFooterView

// Forwards footer events to the view's listener; kind selects the event.
class CommentFooterCallback(
    val footerView: CommentFooterView,
    val kind: Int
) : Function1<Any?, Unit> {
    override fun invoke(argument: Any?) {
        when (kind) {
            // Kind 0 expects a Point payload and any other kind an Int; a wrong payload type
            // throws ClassCastException.
            0 -> footerView.listener?.onMoreClick(argument as Point)
            else -> footerView.listener?.onReactionSelected(argument as Int)
        }
    }
}
