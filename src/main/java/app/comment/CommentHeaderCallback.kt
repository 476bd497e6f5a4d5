/*
 * Turns a callback that receives the clicked view into header listener events, chosen by kind: 0
 * vibrates and then asks for a reply, 1 reports the badge, and any other value reports the name.
 */
package app.comment

import android.view.View
import ru.galnelio.core_utils.vibration.performVibration
import ru.galnelio.osnova.view.listitem.comment.view.CommentHeaderView

// Forwards header clicks to the view's listener; kind selects the event.
class CommentHeaderCallback(
    val headerView: CommentHeaderView,
    val kind: Int
) : Function1<Any?, Unit> {
    override fun invoke(clickedView: Any?) {
        // This cast runs for every kind, so an argument that is not a View throws even where the
        // view goes unused.
        clickedView as View

        when (kind) {
            0 -> {
                clickedView.performVibration()
                headerView.listener?.onReplyClick()
            }
            1 -> headerView.listener?.onBadgeClick()
            else -> headerView.listener?.onNameClick()
        }
    }
}
