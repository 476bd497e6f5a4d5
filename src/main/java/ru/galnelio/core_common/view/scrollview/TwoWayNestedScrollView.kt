/*
 * Scrolls one child on both axes by passing touch events through a GestureDetector. Drags move the
 * view with scrollBy, flings start the OverScroller, and computeScroll advances a fling once per
 * frame. onInterceptTouchEvent records the down point and gives ACTION_DOWN to the detector, so
 * the detector sees the start of a gesture even while a child handles the touch. After
 * interception, onTouchEvent receives the rest of the gesture. Every offset passes through
 * scrollTo, which clamps it to rangeX and rangeY.
 */
package ru.galnelio.core_common.view.scrollview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import android.widget.OverScroller
import kotlin.math.abs

/**
 * Scrolls its one child both ways (wide, unwrapped code). Once a drag along a scrollable axis
 * passes the touch slop it takes the gesture from its parents.
 */
class TwoWayNestedScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val scroller = OverScroller(context)
    /**
     * The distance in pixels a finger must move from the down point before a drag counts as
     * scrolling along an axis.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * Down position stored on ACTION_DOWN; each ACTION_MOVE measures its travel from here.
     */
    private var downX = 0f
    private var downY = 0f

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean {
            // A new touch stops a running fling where it is. Returning true makes onTouchEvent
            // claim the down, so this view keeps receiving the gesture.
            scroller.forceFinished(true)
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            // The distances are the previous minus the current position, so a finger moving left
            // or up scrolls further right or down. toInt drops the fraction, e.g. 2.7 becomes 2.
            scrollBy(distanceX.toInt(), distanceY.toInt())
            return true
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            // Velocities are negated because a finger moving right must scroll back toward 0. The
            // bounds 0..rangeX() and 0..rangeY() keep the fling inside the content.
            scroller.fling(scrollX, scrollY, -velocityX.toInt(), -velocityY.toInt(), 0, rangeX(), 0, rangeY())
            // Requests a frame so that computeScroll runs and steps the fling.
            postInvalidateOnAnimation()
            return true
        }
    })

    /**
     * Horizontal scroll range: the child's width minus the inner width. A 1500-wide child in a
     * 1000-wide view with 20 padding per side gives 1500 - 960 = 540. With no child, or a narrower
     * child, the range is 0.
     */
    private fun rangeX() = ((getChildAt(0)?.width ?: 0) - (width - paddingLeft - paddingRight)).coerceAtLeast(0)

    private fun rangeY() = ((getChildAt(0)?.height ?: 0) - (height - paddingTop - paddingBottom)).coerceAtLeast(0)

    /** The child takes its full size on both axes. */
    override fun measureChildWithMargins(child: View, widthSpec: Int, widthUsed: Int, heightSpec: Int, heightUsed: Int) {
        // UNSPECIFIED on both axes lets the child take whatever size it wants, so long lines are
        // not wrapped. The parent's specs and margins are ignored.
        val unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        child.measure(unspecified, unspecified)
    }

    override fun scrollTo(x: Int, y: Int) {
        // Every scroll, from drags or flings, is clamped here. With rangeX 540, x = 600 becomes
        // 540 and x = -5 becomes 0.
        super.scrollTo(x.coerceIn(0, rangeX()), y.coerceIn(0, rangeY()))
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                // The detector needs the down event to report later scrolls, and onTouchEvent may
                // not see the down if a child takes it.
                gestureDetector.onTouchEvent(ev)
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = abs(ev.x - downX)
                val dy = abs(ev.y - downY)
                // Intercepts horizontally only when horizontal travel passes the slop, beats the
                // vertical travel and there is horizontal range; vertical wins ties. For example,
                // dx 30, dy 10, slop 16, rangeX 540 means intercept.
                if ((dx > touchSlop && dx > dy && rangeX() > 0) || (dy > touchSlop && dy >= dx && rangeY() > 0)) {
                    // Keeps ancestors from intercepting the rest of this gesture.
                    parent?.requestDisallowInterceptTouchEvent(true)
                    return true
                }
            }
        }
        // Short or non-scrollable moves stay with the children.
        return false
    }

    /**
     * The detector's result comes first; FrameLayout's own handling runs only when the detector
     * did not consume the event.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean = gestureDetector.onTouchEvent(event) || super.onTouchEvent(event)

    override fun computeScroll() {
        // computeScrollOffset is true while the fling still moves. Each step is applied through
        // the clamped scrollTo and requests the next frame until the fling ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.currX, scroller.currY)
            postInvalidateOnAnimation()
        }
    }
}
