/*
 * Turns horizontal swipes on comment rows into like and dislike calls on a listener. On each
 * frame, onChildDraw scales the offset down, paints a coloured band and an arrow, and records the
 * direction and position once the offset passes a threshold. onSelectedChanged then reports the
 * recorded swipe when the touch goes idle, and clears it. onSwiped does nothing.
 */
package ru.galnelio.osnova.util.design

import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.RectF
import android.view.HapticFeedbackConstants
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.util.dpToPx
import ru.galnelio.osnova.view.listitem.comment.CommentListItem
import kotlin.math.max
import kotlin.math.min

class LikeItemTouchCallback(private var listener: LikeListener?) : BounceBackItemTouchHelper.Callback() {

    interface LikeListener {
        fun onLike(position: Int)
        fun onDislike(position: Int)
    }

    private var swipeDirection = 0
    private var pendingPosition = -1
    /**
     * Lets the haptic pulse fire only on the first frame past the threshold after a frame below
     * it.
     */
    private var thresholdReached = true

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val dragFlags = 0
        // Only comment view holders can swipe, in both horizontal directions. Other rows get no
        // swipe flags, and dragging is off for every row.
        val swipeFlags = if (viewHolder is CommentListItem.ViewHolder) {
            ItemTouchHelper.START or ItemTouchHelper.END
        } else {
            0
        }
        return BounceBackItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags)
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) = false

    override fun onChildDraw(
        c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
        dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean
    ) {
        var dX = dX

        // The row moves about half as far as the finger. The threshold test, the drawing and the
        // base class all use this reduced value.
        dX /= 2.1f
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {

            val itemView = viewHolder.itemView
            // For a 1190 px row, the arrow is 100 px square and the threshold is about 231 px. A
            // raw drag of 300 px scales to about 143 px, which gives alpha ≈ 0.62. A raw drag of
            // 600 px scales to about 286 px, which is past the threshold and counts as a like.
            val swipeSize = itemView.width / 11.9f
            val swipeThreshold = itemView.width / 5.15f
            val padding = 20.dpToPx(recyclerView.context)

            val midY = (itemView.top + (itemView.bottom - itemView.top) / 2).toFloat()
            val alpha: Float
            if (Math.abs(dX) > swipeThreshold) {
                alpha = 1.0f
                swipeDirection = if (dX > 0) 1 else -1
                pendingPosition = viewHolder.adapterPosition
                if (!thresholdReached) {
                    viewHolder.itemView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                    thresholdReached = true
                }
            } else {
                thresholdReached = false
                // Below the threshold, the arrow opacity stays between 0.2 and 0.7 and any
                // recorded swipe is dropped, so backing off before release cancels the vote.
                alpha = max(0.2f, min(Math.abs(dX) / swipeThreshold, 0.7f))
                swipeDirection = 0
                pendingPosition = -1
            }
            // A positive offset draws the band from the row's left edge, with the up arrow just
            // inside the moving edge. Otherwise the band grows from the right edge, with the down
            // arrow.
            if (dX > 0) {
                val like = Paint()
                val background = RectF(itemView.left.toFloat(), itemView.top.toFloat(), dX, itemView.bottom.toFloat())
                like.color = ContextCompat.getColor(recyclerView.context, R.color.osnova_theme_skins_ButtonPrimaryPositive)
                c.drawRect(background, like)
                val shapeDrawable = Paint()
                shapeDrawable.colorFilter = PorterDuffColorFilter(0xDE_FF_FF_FF.toInt(), PorterDuff.Mode.SRC_IN)
                shapeDrawable.alpha = (alpha * 255).toInt()
                val arrow = BitmapFactory.decodeResource(recyclerView.resources, R.drawable.osnova_theme_ic_keyboard_arrow_up_black_24dp)
                c.drawBitmap(arrow, null,
                    RectF(dX - swipeSize - padding, midY - swipeSize / 2,
                        dX - padding, midY + swipeSize / 2), shapeDrawable)
            } else {
                val dislike = Paint()
                dislike.color = ContextCompat.getColor(recyclerView.context, R.color.osnova_theme_skins_ButtonPrimaryNegative)
                c.drawRect(RectF(itemView.right + dX, itemView.top.toFloat(),
                        itemView.right.toFloat(), itemView.bottom.toFloat()), dislike)
                val shapeDrawable = Paint()
                shapeDrawable.alpha = (alpha * 255).toInt()
                shapeDrawable.colorFilter = PorterDuffColorFilter(0xDE_FF_FF_FF.toInt(), PorterDuff.Mode.SRC_IN)
                val arrow = BitmapFactory.decodeResource(recyclerView.resources, R.drawable.osnova_theme_ic_keyboard_arrow_down_black_24dp)
                c.drawBitmap(arrow, null,
                    RectF(itemView.right + dX + padding, midY - swipeSize / 2,
                        itemView.right + dX + swipeSize + padding, midY + swipeSize / 2), shapeDrawable)
            }
        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        // Acts only when the row is idle, a direction and a position are recorded and a listener
        // exists. It then resets both values, so one swipe gives exactly one call.
        if (actionState == ItemTouchHelper.ACTION_STATE_IDLE && swipeDirection != 0 && listener != null && pendingPosition != -1) {
            if (swipeDirection == -1) {
                listener!!.onDislike(pendingPosition)
            } else if (swipeDirection == 1) {
                listener!!.onLike(pendingPosition)
            }
            swipeDirection = 0
            pendingPosition = -1
        }
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

}
