/*
 * Lets chat message rows be swiped toward the start to reply, drawing a coloured strip and a reply
 * icon in the space the row uncovers. onChildDraw scales the finger offset down and checks it
 * against a threshold set by the row width. When the row crosses that threshold, it records the
 * row's position and gives one haptic pulse. onSwiped then reads that recorded state to notify the
 * listener and, when adapterRef is set, to ask the fragment's view model to reply to the message.
 * swipeState and swipedPosition carry state from the last drawn frame to onSwiped, so the reply
 * depends on where the row was last drawn.
 */
package ru.galnelio.osnova.util.design

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.RectF
import android.view.HapticFeedbackConstants

import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

import ru.artrobot.siliconrus.R
import ru.galnelio.core_utils.view.ktx.dpToPxFloat
import ru.galnelio.core_utils.view.ktx.dpToPxInt
import ru.galnelio.osnova.adapter.ListAdapter
import ru.galnelio.osnova.view.listitem.ChatMessageListItem

class ReplyItemTouchCallback(private val listener: ReplyListener? = null) : BounceBackItemTouchHelper.Callback() {
    /**
     * onReply receives the position recorded during the last frame drawn past the threshold.
     */
    interface ReplyListener {
        fun onReply(position: Int)
    }

    /**
     * Must be assigned from outside; while it is null, onSwiped skips the view-model reply path.
     */
    var adapterRef: ListAdapter? = null
    var swipedPosition: Int = 0
    /**
     * Makes sure each crossing of the threshold vibrates only once; it is cleared whenever the row
     * falls back under the threshold.
     */
    var hapticFired = false

    /**
     * Holds 1 while the last drawn frame was past the threshold, and 0 otherwise.
     */
    var swipeState: Int = 0

    override fun getMovementFlags(viewHolder: RecyclerView.ViewHolder): Int {
        val dragFlags = 0
        // Only chat message holders can be swiped, and only toward the start; every other holder
        // gets zero flags and stays fixed.
        val swipeFlags =
                if (viewHolder is ChatMessageListItem.ViewHolder) ItemTouchHelper.START else 0

        // Idle-state flags in the low byte, swipe-state flags in the next one
        return dragFlags or swipeFlags or (swipeFlags shl 8)
    }

    override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        // The row moves at under half the finger distance, and this scaled value is also passed to
        // super, so the row and the strip behind it stay aligned.
        val dxModifier = dX / 2.1f

        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            val itemView = viewHolder.itemView

            val width = itemView.width

            val iconWidth = dpToPxInt(18, recyclerView.context).toFloat()
            val iconHeight = dpToPxFloat(14.82f, recyclerView.context)
            // For example, on a 1080 px row the threshold is about 209.7 px of scaled offset, so
            // the finger must travel roughly 440 px.
            val swipeThreshold = width / 5.15f

            val marginRight = dpToPxInt(20, recyclerView.context)
            val centerY = (itemView.top + (itemView.bottom - itemView.top) / 2).toFloat()

            val alphaModifier: Float
            if (abs(dxModifier) > swipeThreshold) {
                swipeState = 1
                swipedPosition = viewHolder.bindingAdapterPosition
                alphaModifier = 1f
                if (!hapticFired) {
                    viewHolder.itemView.isHapticFeedbackEnabled = true
                    viewHolder.itemView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                    hapticFired = true
                }
            } else {
                hapticFired = false
                // For example, a finger offset of -300 px gives a scaled offset of about -142.9;
                // 142.9 / 209.7 ≈ 0.68, which stays inside 0.2..0.7, so the paint alpha is 173.
                alphaModifier = max(0.2f, min( abs(dxModifier) / swipeThreshold, 0.7f))
                swipeState = 0
                swipedPosition = -1
            }

            val swipeBG = Paint()
            // With a start-ward swipe, dxModifier is negative, so this rectangle covers exactly
            // the strip uncovered to the right of the shifted row.
            val backgroundRect = RectF(
                    itemView.right + dxModifier,
                    itemView.top.toFloat(),
                    itemView.right.toFloat(),
                    itemView.bottom.toFloat()
            )
            swipeBG.color = Color.parseColor("#4086E0")
            c.drawRect(backgroundRect, swipeBG)

            val p = Paint()
            // SRC_IN paints the icon's opaque pixels in the filter colour, and the alpha below
            // fades it in as the swipe grows.
            p.colorFilter = PorterDuffColorFilter(0xdeffffff.toInt(), PorterDuff.Mode.SRC_IN)
            p.alpha = (255f * alphaModifier).toInt()

            // Render the reply icon into a bitmap of its intrinsic size
            val drawable = AppCompatResources.getDrawable(recyclerView.context, R.drawable.osnova_theme_ic_messages_swipe_reply)?.mutate()
            val bitmap = Bitmap.createBitmap(
                    drawable?.intrinsicWidth ?: 0,
                    drawable?.intrinsicHeight ?: 0,
                    Bitmap.Config.ARGB_8888
            )
            val bitmapCanvas = Canvas(bitmap)
            drawable?.setBounds(0, 0, bitmapCanvas.width, bitmapCanvas.height)
            drawable?.draw(bitmapCanvas)

            // The bitmap is scaled into an 18 by 14.82 dp box. The box sits marginRight past the
            // row's shifted right edge and is centred vertically on the row.
            c.drawBitmap(
                    bitmap,
                    null,
                    RectF(
                            itemView.right + dxModifier + marginRight.toFloat(),
                            centerY - iconHeight / 2,
                            itemView.right + dxModifier + iconWidth + marginRight.toFloat(),
                            centerY + iconHeight / 2
                    ),
                    p
            )
        }

        super.onChildDraw(c, recyclerView, viewHolder, dxModifier, dY, actionState, isCurrentlyActive)
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        super.onSwiped(viewHolder, direction)

        // A reply only happens if the final drawn frame was past the threshold and a position was
        // captured then.
        // Without a ListAdapter the position goes to the listener.
        if (direction == ItemTouchHelper.ACTION_STATE_IDLE && swipeState == 1 && listener != null && swipedPosition != -1) listener.onReply(swipedPosition)
        // The view-model path needs the adapter, the threshold state and a recorded position, and
        // it runs in addition to the listener call above.
        if (direction == ItemTouchHelper.ACTION_STATE_IDLE && swipeState != 0 && adapterRef != null && swipedPosition != -1) {
            val adapter = adapterRef!!
            if (swipeState == 1) {
                // The size check keeps a stale position from indexing past the end of the item
                // list.
                val listItem = if (adapter.getItems().size > swipedPosition) adapter.getItems()[swipedPosition] else null
                if (listItem is ChatMessageListItem) {
                    val data = listItem.data.message
                    val id = data?.messageId
                    val isLiveData = data != null && data.status != -1

                    // A reply is requested only while the adapter is attached to a RecyclerView,
                    // the message status is not -1 and the message id is non-empty.
                    if (adapter.recyclerView != null && isLiveData && id != null && !id.isEmpty()) {
                        adapter.fragmentCallback?.viewModel?.replyToMessage(id)
                    }
                }
            }

            // Clears the recorded state so that a later swipe cannot act on this position again.
            swipeState = 0
            swipedPosition = -1
        }
    }

    companion object
}
