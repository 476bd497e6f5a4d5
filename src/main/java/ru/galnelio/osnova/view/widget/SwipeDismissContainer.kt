/*
 * Lets the user drag a single child vertically and dismiss it by pulling it past a 100dp
 * threshold, reporting taps, drag progress and dismissal to a Listener. onInterceptTouchEvent
 * records the down position and the content geometry, and takes over the gesture once movement
 * passes the touch slop. onTouchEvent then moves the content with the finger and sets the dismiss
 * flags. On release it either animates the content off screen or returns it to 0. Drag handling is
 * skipped for multi-touch and while touchImageView reports a zoom. A GestureDetector receives
 * every event so it can report confirmed single taps.
 */
package ru.galnelio.osnova.view.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import ru.galnelio.core_utils.view.ktx.dpToPxFloat
import kotlin.math.abs

class SwipeDismissContainer(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    interface Listener {
        fun onSingleTap()
        fun onProgress(progress: Float)
        fun onDismissed()
    }

    var listener: Listener? = null
    var touchImageView: TouchImageView? = null

    /**
     * onFinishInflate sets this to the first child, unless it is already set.
     */
    private var contentView: View? = null
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var startY = 0f
    /**
     * The distance, in pixels, that the content must move from its starting position before a
     * dismiss is armed.
     */
    private val dismissThreshold = dpToPxFloat(100f, context)
    private var canDismissDown = false
    private var canDismissUp = false
    private var singleTapEnabled = true
    /**
     * Fed from both touch methods, so taps are detected even when the gesture is not intercepted.
     */
    private val gestureDetector = GestureDetector(context, GestureTap())

    fun setSingleTapEnabled(enabled: Boolean) {
        singleTapEnabled = enabled
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        if (contentView == null) contentView = getChildAt(0)
    }

    private var downX = 0f
    private var downY = 0f
    private var dismissing = false
    private var dragging = false
    private var draggingUp = false
    private var draggingDown = false
    private var initialY = 0f
    private var contentHeight = 0
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        if (event.pointerCount == 1) {
            // A zoomed image handles its own gestures
            if (touchImageView?.isZoomed() != true) {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // Stored on down so that later moves measure displacement from where the
                        // content started, and notifyProgress can scale by its height.
                        initialY = contentView?.y ?: 0f
                        contentHeight = contentView?.height ?: 0
                        downX = event.x
                        downY = event.y
                    }
                    MotionEvent.ACTION_UP -> {
                        dragging = false
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val moveY = event.y
                        val moveX = event.x
                        val yDiff = abs(moveY - downY).toInt()
                        val xDiff = abs(moveX - downX).toInt()
                        // Vertical movement past the slop claims the gesture; horizontal movement
                        // also claims it, but only once the content has a height.
                        if (yDiff > touchSlop) {
                            dragging = true
                            // Returning true sends the rest of the gesture to this container's
                            // onTouchEvent.
                            return true
                        } else if (xDiff > touchSlop && (contentView?.height ?: 0) > 0) {
                            dragging = true
                            return true
                        }
                    }
                    MotionEvent.ACTION_CANCEL -> dragging = false
                }
            }
        }

        gestureDetector.onTouchEvent(event)
        return super.onInterceptTouchEvent(event)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.pointerCount == 1) {
            if (touchImageView?.isZoomed() != true) {

                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // Claiming the down keeps later events coming here when no child takes the
                        // touch.
                        return true
                    }
                    MotionEvent.ACTION_UP -> {

                        // Needs to dismiss if can
                        if (canDismissUp) {
                            onDismiss(true)
                            return true
                        } else if (canDismissDown) {
                            onDismiss(false)
                            return true
                        }
                        // While a dismiss animation runs, release does not reset the position.
                        if (!dismissing) {
                            if (draggingDown) {
                                contentView?.animate()?.y(0f)?.setDuration(300)?.start()
                                contentView?.y = 0f
                                draggingDown = false
                            }
                            if (draggingUp) {
                                contentView?.animate()?.y(0f)?.setDuration(300)?.start()
                                contentView?.y = 0f
                                draggingUp = false
                            }
                            // Progress 1 is reported after any release that does not dismiss.
                            listener?.onProgress(progress = 1f)
                        }
                        dragging = false
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val moveX = event.x
                        val moveY = event.y
                        // Positive when the finger moved up, and this sign chooses the branch
                        // below.
                        val yDiff = downY - moveY
                        val xDiff = downX - moveX
                        if (!dragging && (abs(yDiff) > touchSlop || abs(xDiff) > touchSlop) && (contentView?.height ?: 0) > 0) {
                            dragging = true
                        }
                        if (dragging && !dismissing) {
                            val target = dismissThreshold
                            // Finger moving down: canDismissUp is armed by displacement from
                            // initialY in either direction, because abs is applied.
                            if (yDiff < 0) {
                                draggingUp = true
                                draggingDown = false
                                canDismissDown = false
                                startY = contentView?.y ?: 0f
                                val yAxis = startY
                                val finalDiff = abs(initialY - yAxis)

                                canDismissUp = finalDiff > target
                                if (!canDismissUp) {
                                    notifyProgress()
                                }
                            } else {
                                draggingDown = true
                                draggingUp = false
                                canDismissUp = false
                                startY = contentView?.y ?: 0f
                                val yAxis = startY
                                // Without abs, canDismissDown is armed only when the content sits
                                // more than the threshold above initialY.
                                val finalDiff = initialY - yAxis
                                canDismissDown = finalDiff > target
                                if (!canDismissDown) {
                                    notifyProgress()
                                }
                            }
                            if (listener != null) {
                                event.x
                                event.y
                            }
                            // The flags above use the position from before this move is applied;
                            // the content then follows the finger by the change since the last
                            // event, and the down point advances so each move applies only its own
                            // change.
                            contentView?.y = (contentView?.y ?: 0f) - yDiff

                            downX = moveX
                            downY = moveY
                        }
                    }
                    MotionEvent.ACTION_CANCEL -> dragging = false
                }
            }
        }
        gestureDetector.onTouchEvent(event)
        return super.onTouchEvent(event)
    }

    private fun notifyProgress() {
        // Divides the distance by half of contentHeight and scales it to a percentage; for
        // example, 150px with a 600px content gives 150 / 300 * 100 = 50.
        val progress = abs(y - startY)
        listener?.onProgress(progress / (contentHeight / 2) * 100)
    }

    private fun onDismiss(up: Boolean) {
        dismissing = true
        // When up is true the content slides below the screen by the screen height plus its own
        // height; otherwise it slides above the top by its height. dismissing is never cleared
        // afterwards, so later moves and releases no longer move the content.
        val finalY = if (up) {
            context.resources.displayMetrics
                    .heightPixels.toFloat() + (contentView?.height?.toFloat() ?: 0f)
        } else -(contentView?.height?.toFloat() ?: 0f)

        ObjectAnimator.ofFloat(contentView, TRANSLATION_Y, startY, finalY).apply {
            duration = 300
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}
                // Only the end of the animation notifies the listener; a cancel does not.
                override fun onAnimationEnd(animation: Animator) { listener?.onDismissed() }
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {}
            })
        }.start()
    }

    inner class GestureTap : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            // Returning false leaves the tap unconsumed, and setSingleTapEnabled can turn tap
            // reporting off.
            if (singleTapEnabled && listener != null) listener?.onSingleTap()
            return false
        }
    }
}
