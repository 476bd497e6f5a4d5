/*
 * Runs one View.OnClickListener for several unrelated targets. The kind given at construction
 * decides how target is cast and which action runs, so target and kind must be created as a
 * matching pair. Each branch casts without a check, so a mismatched pair throws ClassCastException
 * on the first click, not when the listener is built.
 */
package app.comment

import android.view.View
import androidx.core.view.isVisible
import ru.galnelio.core_utils.vibration.performVibration
import ru.galnelio.libs_velrovio.card.ThreeDsDialogFragment
import ru.galnelio.osnova.view.listitem.comment.view.CommentMoreView
import ru.galnelio.osnova.view.widget.InAppNotification
import ru.galnelio.osnova.view.widget.NotificationViewBase
import ru.galnelio.osnova.view.widget.SpoilerView
import ru.galnelio.osnova.view.widget.StateView2
import ru.galnelio.osnova.view.widget.blocks.UnsupportedBlockView

// Shared click listener; kind selects which kind of target handles the click.
class ClickDispatcher(
    val target: Any?,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                target as CommentMoreView

                // view is force-unwrapped, so a null view throws before onMoreClick is reached.
                view!!.performVibration()
                target.listener?.onMoreClick()
            }
            1 -> NotificationViewBase.dismissWithAnimation((target as InAppNotification).notificationView, 1)
            2 -> {
                target as SpoilerView

                target.isVisible = false
                target.onHidingButtonClickListener?.invoke()
            }
            3 -> (target as StateView2).onBackPressListener?.invoke()
            // A null target makes this click do nothing; otherwise the same view is passed on to
            // that listener.
            4 -> (target as View.OnClickListener?)?.onClick(view)
            5 -> (target as ThreeDsDialogFragment).dismiss()
            else -> {
                target as UnsupportedBlockView

                target.listener?.onPostClicked((target.blockData as UnsupportedBlockView.Data).postId)
            }
        }
    }
}
