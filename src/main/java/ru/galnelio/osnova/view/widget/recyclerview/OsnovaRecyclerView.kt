/*
 * Extends RecyclerView with two touch features that share the recorded touch coordinates. In
 * onTouchEvent, a ViewHolder implementing Clickable shows a pressed state after tapTimeout and
 * gets onClick on a release within touch slop, and a LongClickable holder gets onLongClick after
 * longPressTimeout. dispatchDraw paints the press with a selector drawable, sized either to the
 * pressed item or by a SelectorBoundsProvider. Once setActivity has been called,
 * dispatchTouchEvent lets a two-finger pinch on a media descendant lift it into the window's decor
 * view, follow and scale it, then animate it back. The pinch path runs first and can swallow
 * events before they reach the click path.
 */
package ru.galnelio.osnova.view.widget.recyclerview

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.SoundEffectConstants
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlin.math.abs

import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.util.MediaManager

class OsnovaRecyclerView : RecyclerView {
    /**
     * Implemented by ViewHolders that react to taps. The tag groups holders, so dispatchDraw can
     * pass every visible holder that shares the pressed view's tag to the SelectorBoundsProvider.
     */
    interface Clickable {
        val tag: Int

        fun onClick()
    }

    /**
     * A Clickable that can refuse the press: when isEnabled is false, ACTION_DOWN schedules no
     * pressed state and no click.
     */
    interface DisableableClickable : Clickable {
        val isEnabled: Boolean
    }

    /**
     * Implemented by ViewHolders that want long presses. The returned Boolean decides whether
     * LongClickRunnable plays haptic feedback.
     */
    interface LongClickable {
        fun onLongClick(): Boolean
    }

    /**
     * The id that findDraggableView searches for; only descendants with this id can be pinched out
     * of the list.
     */
    private val draggableViewId = R.id.mediaImageView
    private val touchSlop: Int
    private val tapTimeout: Int
    private val longPressTimeout: Int
    /**
     * Rect reused on every draw; while no view is pressed it keeps the last bounds computed.
     */
    private val selectorBounds = Rect()
    /**
     * The holder under the finger while a click is still possible. It is cleared by a cancel, by
     * moving past touchSlop, by a click or by a long click, and both runnables do nothing while it
     * is null.
     */
    private var pressedHolder: RecyclerView.ViewHolder? = null
    private var pressedView: View? = null
    private var selector: Drawable? = null
    /**
     * downX/downY keep the ACTION_DOWN position for the slop checks, while touchX/touchY follow
     * the finger and become the selector hotspot.
     */
    private var downX = 0f
    private var downY = 0f
    private var touchX = 0f
    private var touchY = 0f
    private var pendingClickRunnable: Runnable? = null
    private var pendingLongClickRunnable: Runnable? = null
    private var drawSelectorOnTop = false
    private var selectorBoundsProvider: SelectorBoundsProvider? = null

    /**
     * Lets callers reshape the selector. computeSelectorBounds must write its result into
     * drawableBounds, which is the rect dispatchDraw then hands to the selector.
     */
    interface SelectorBoundsProvider {
        fun computeSelectorBounds(visibleItems: List<View>, pressedView: View?, drawableBounds: Rect?)
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Reads the slop and the timeouts once and uses the theme's selectableItemBackground as the
     * default selector.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
        tapTimeout = ViewConfiguration.getTapTimeout()
        longPressTimeout = ViewConfiguration.getLongPressTimeout()

        val array = context.obtainStyledAttributes(intArrayOf(R.attr.selectableItemBackground))
        setSelector(array.getDrawable(0))
        array.recycle()
    }

    /**
     * When true, dispatchDraw paints the children first and the selector over them; when false,
     * the selector goes underneath.
     */
    fun setDrawSelectorOnTop(onTop: Boolean) {
        drawSelectorOnTop = onTop
    }

    /**
     * Moving the drawable callback from the old selector to the new one lets the new selector's
     * state changes invalidate this view, which verifyDrawable then accepts.
     */
    fun setSelector(selector: Drawable?) {
        this.selector?.callback = null
        this.selector = selector
        selector?.callback = this
    }

    fun setSelectorBoundsProvider(provider: SelectorBoundsProvider?) {
        selectorBoundsProvider = provider
    }

    /**
     * Clearing activity turns off the pinch path in dispatchTouchEvent until setActivity is called
     * again.
     */
    override final fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        activity = null
    }

    override final fun onTouchEvent(ev: MotionEvent): Boolean {
        // Presses start only while the list is idle, so a touch that stops a fling does not select
        // an item.
        if (ev.action == MotionEvent.ACTION_DOWN && scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            touchX = ev.x
            downX = touchX
            touchY = ev.y
            downY = touchY
            pressedView = null
            val view = findChildViewUnder(ev.x, ev.y)
            if (view != null) {
                val viewHolder = getChildViewHolder(view)
                if (viewHolder != null && viewHolder is Clickable) {
                    // A disabled DisableableClickable gets no pressed holder and no click, but the
                    // long-press scheduling below still runs for it.
                    if (viewHolder !is DisableableClickable || viewHolder.isEnabled) {
                        pressedHolder = viewHolder
                        pressedView = view
                        // Drops any ClickStartRunnable left from an earlier touch before
                        // scheduling a new one.
                        if (pendingClickRunnable != null) {
                            removeCallbacks(pendingClickRunnable)
                        }
                        pendingClickRunnable = ClickStartRunnable()
                        postDelayed(pendingClickRunnable, tapTimeout.toLong())
                    }
                    // This is scheduled even when no holder was pressed; LongClickRunnable returns
                    // early if pressedHolder is null when it fires.
                    if (viewHolder is LongClickable) {
                        pendingLongClickRunnable = LongClickRunnable()
                        postDelayed(pendingLongClickRunnable, longPressTimeout.toLong())
                    }
                }
            }
        }
        // A cancel drops the press and both pending callbacks, for example the cancel that
        // dispatchTouchEvent sends when a pinch starts. The view, selector and callbacks are reset
        // only if a view had been pressed.
        if (ev.action == MotionEvent.ACTION_CANCEL) {
            pressedHolder = null
            if (pressedView != null) {
                pressedView!!.isPressed = false
                if (selector != null) {
                    selector!!.state = ViewGroup.EMPTY_STATE_SET
                }
                if (pendingClickRunnable != null) {
                    removeCallbacks(pendingClickRunnable)
                    pendingClickRunnable = null
                }
                if (pendingLongClickRunnable != null) {
                    removeCallbacks(pendingLongClickRunnable)
                    pendingLongClickRunnable = null
                }
            }
        }
        // Once the finger strays more than touchSlop from downX/downY on either axis, the touch
        // counts as a scroll and every pending press effect is undone.
        if (ev.action == MotionEvent.ACTION_MOVE && pressedHolder != null) {
            touchX = ev.x
            touchY = ev.y
            if (Math.abs(ev.x - downX) > touchSlop || Math.abs(ev.y - downY) > touchSlop) {
                pressedHolder = null
                if (pressedView != null) {
                    pressedView!!.isPressed = false
                }
                if (selector != null) {
                    selector!!.state = ViewGroup.EMPTY_STATE_SET
                }
                if (pendingClickRunnable != null) {
                    removeCallbacks(pendingClickRunnable)
                    pendingClickRunnable = null
                }
                if (pendingLongClickRunnable != null) {
                    removeCallbacks(pendingLongClickRunnable)
                    pendingLongClickRunnable = null
                }
            }
        }
        // Any release cancels the long press. A click needs the release to be strictly within
        // touchSlop of the down point on both axes.
        if (ev.action == MotionEvent.ACTION_UP) {
            touchX = ev.x
            touchY = ev.y
            if (pendingLongClickRunnable != null) {
                removeCallbacks(pendingLongClickRunnable)
                pendingLongClickRunnable = null
            }
            if (pressedHolder != null) {
                if (Math.abs(ev.x - downX) < touchSlop && Math.abs(ev.y - downY) < touchSlop) {
                    (pressedHolder as Clickable).onClick()
                    playSoundEffect(SoundEffectConstants.CLICK)
                    // A tap shorter than tapTimeout still has its ClickStartRunnable pending.
                    // Running it now shows the pressed state briefly, and the delayed reset below
                    // clears it 50 ms later.
                    if (pendingClickRunnable != null) {
                        removeCallbacks(pendingClickRunnable)
                        pendingClickRunnable?.run()
                        pendingClickRunnable = null
                    }
                    pressedHolder = null
                    // Release the pressed state shortly after the click
                    postDelayed({
                        pressedView?.isPressed = false
                        selector?.state = ViewGroup.EMPTY_STATE_SET
                    }, 50)
                }
            }
        }
        // Always hands the event on to RecyclerView so scrolling keeps working; the click handling
        // above never consumes events.
        return super.onTouchEvent(ev)
    }

    /**
     * Needed so that invalidations from the selector, whose callback is this view, are honoured.
     */
    override fun verifyDrawable(who: Drawable): Boolean {
        return super.verifyDrawable(who) || who === selector
    }

    /**
     * Fires after longPressTimeout if the press has survived. It clears the pressed look, calls
     * onLongClick and clears pressedHolder, so the following ACTION_UP triggers no click.
     */
    inner class LongClickRunnable() : Runnable {
        override fun run() {
            if (pressedHolder == null) {
                return
            }
            pendingLongClickRunnable = null
            if (pressedView != null) {
                pressedView!!.isPressed = false
            }
            if (selector != null) {
                selector!!.state = ViewGroup.EMPTY_STATE_SET
            }
            val haptic = (pressedHolder as LongClickable).onLongClick()
            if (haptic) {
                performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
            }
            pressedHolder = null
        }
    }
    /**
     * Fires after tapTimeout to show the press. It marks the view pressed, switches the selector
     * to the pressed state and invalidates, so dispatchDraw paints it.
     */
    inner class ClickStartRunnable() : Runnable {
        override fun run() {
            if (pressedHolder == null) {
                return
            }
            pendingClickRunnable = null
            if (pressedView != null) {
                pressedView!!.isPressed = true
            }
            if (selector != null) {
                selector!!.state = ViewGroup.PRESSED_ENABLED_FOCUSED_STATE_SET
            }
            invalidate()
        }
    }

    /**
     * Walks the children from last to first, recursing into groups, for a view with
     * draggableViewId; the points are screen coordinates. If both points fall inside that view it
     * is returned, if only one does the whole search stops with null, and if neither does the
     * search goes on. As a side effect it writes the candidate's screen position into
     * locationOnScreen.
     */
    private fun findDraggableView(viewGroup: ViewGroup, x1: Int, y1: Int, x2: Int, y2: Int): View? {
        for (i in viewGroup.childCount downTo 0) {
            val view = viewGroup.getChildAt(i) ?: continue
            val id = view.id
            if (id == draggableViewId) {
                view.getLocationOnScreen(locationOnScreen)
                val isIn1 = isInsideView(view, x1, y1, locationOnScreen)
                val isIn2 = isInsideView(view, x2, y2, locationOnScreen)
                if (isIn1 and isIn2) {
                    return view
                } else if (isIn1 xor isIn2) {
                    return null
                }
            } else if (view is ViewGroup) {
                val draggableView = findDraggableView(view, x1, y1, x2, y2)
                if (draggableView != null) {
                    return draggableView
                }
            }
        }
        return null
    }

    /**
     * Draws the selector for the pressed item, before or after the children depending on
     * drawSelectorOnTop. selectorBounds is computed first, by the SelectorBoundsProvider when one
     * is set and otherwise from the pressed view's frame.
     */
    override final fun dispatchDraw(canvas: Canvas) {
        if (drawSelectorOnTop) {
            super.dispatchDraw(canvas)
        }

        val selector = selector
        if (selector != null) {
            // With no pressed view, the selector is still drawn, using whatever bounds
            // selectorBounds last held.
            pressedView?.let { pressedView ->
                val drawableBounds = selectorBounds

                selectorBoundsProvider?.let { selectorBoundsProvider ->
                    val tag = pressedView.getTag(R.id.TAG_RECYCLERVIEW_CLICKABLE_TAG)
                    // A missing or non-Int tag counts as 0, which gives the provider an empty list
                    // instead of the grouped items.
                    val intTag = tag as? Int ?: 0
                    val visibleItems = if (intTag == 0) {
                        emptyList<View>()
                    } else {
                        // Only visible positions are scanned. With a layout manager that is not
                        // linear, both ends fall back to 0, so at most position 0 is checked.
                        val layoutManager = layoutManager as? LinearLayoutManager
                        val start = layoutManager?.findFirstVisibleItemPosition() ?: 0
                        val end = layoutManager?.findLastVisibleItemPosition() ?: 0
                        (start..end)
                            .mapNotNull { findViewHolderForAdapterPosition(it) }
                            .filter { it is Clickable && it.tag == intTag }
                            .map { it.itemView }
                    }

                    selectorBoundsProvider.computeSelectorBounds(
                        visibleItems = visibleItems,
                        pressedView = pressedView,
                        drawableBounds = drawableBounds
                    )
                }

                // The default bounds are the pressed view's own frame in this view's coordinates.
                // For example, x 10.6, y 200.2 and size 300×80 give 11, 200, 311, 280.
                if (selectorBoundsProvider == null) {
                    val left = Math.round(pressedView.x)
                    val top = Math.round(pressedView.y)
                    val right = left + pressedView.width
                    val bottom = top + pressedView.height
                    drawableBounds.set(left, top, right, bottom)
                }
            }

            selector.bounds = selectorBounds
            // Putting the hotspot at the latest touch point lets ripple-style selectors start from
            // the finger.
            selector.setHotspot(touchX, touchY)
            selector.draw(canvas)
        }

        if (!drawSelectorOnTop) {
            super.dispatchDraw(canvas)
        }
    }


    /**
     * gestureState moves from NO_MODE to DRAG_MODE to PINCH_MODE to BACK_TO_ORIGINAL and back to
     * NO_MODE. The fields below remember where the dragged view came from, so the end of the
     * animation can put it back.
     */
    private var pinchStartDistance = 0.0
    private var startX = 0f
    private var startY = 0f
    private var gestureState = NO_MODE
    private var draggedView: View? = null
    private var decorGroup: ViewGroup? = null
    private var draggedLayoutParams: ViewGroup.LayoutParams? = null
    private var placeholderView: View? = null
    private var originalParent: ViewGroup? = null
    private var draggedIndex = 0
    /**
     * Filled by findDraggableView and read when the view is lifted into the decor view, so those
     * two steps must run in that order.
     */
    private val locationOnScreen = IntArray(2)
    private val midPoint = PointF()
    private var activity: Activity? = null
    /**
     * Must be called before pinching works: it supplies the decor view and creates the placeholder
     * that holds the dragged view's slot.
     */
    fun setActivity(activity: Activity) {
        this.activity = activity
        placeholderView = View(activity)
    }

    // A two-finger pinch on a media view lifts it into the window's decor view,
    // where it follows the fingers and scales, then animates back into place.
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Without an activity, or with a zero id, every event goes straight to RecyclerView.
        if (activity == null || draggableViewId == 0) {
            return super.dispatchTouchEvent(event)
        }
        val action = event.actionMasked

        when (gestureState) {
            PINCH_MODE -> {
                val pointerCount = event.pointerCount
                // Tracking goes on while more than one pointer is down, unless exactly two are
                // down and one of them lifts or the gesture is cancelled. With three fingers down,
                // lifting one keeps the pinch going.
                if (pointerCount > 1 && (pointerCount != 2 || (action != MotionEvent.ACTION_POINTER_UP && action != MotionEvent.ACTION_CANCEL))) {
                    val x1 = event.getX(0)
                    val y1 = event.getY(0)
                    val x2 = event.getX(1)
                    val y2 = event.getY(1)

                    // The translation is how far the midpoint between the fingers has moved since
                    // the pinch began.
                    val clickOffsetX = (x1 + x2) * 0.5f - midPoint.x
                    val clickOffsetY = (y1 + y2) * 0.5f - midPoint.y

                    draggedView?.translationX = clickOffsetX
                    draggedView?.translationY = clickOffsetY

                    // The scale is the current finger spread divided by the starting spread; for
                    // example, 200 px growing to 300 px gives 1.5.
                    val deltaDistance = distance(x1, y1, x2, y2) / pinchStartDistance

                    draggedView?.scaleX = deltaDistance.toFloat()
                    draggedView?.scaleY = deltaDistance.toFloat()
                    return true
                }
                // The pinch is over, so media is enabled again and the view animates back.
                MediaManager.enabled.value = true
                if (gestureState == BACK_TO_ORIGINAL) {
                    return true
                }

                gestureState = BACK_TO_ORIGINAL
                val deltaX = if (draggedView == null) 0f else draggedView!!.translationX
                val deltaY = if (draggedView == null) 0f else draggedView!!.translationY
                val deltaScaleX = if (draggedView == null) 0f else draggedView!!.scaleX
                val deltaScaleY = if (draggedView == null) 0f else draggedView!!.scaleY

                // The animated value runs from 1 to 0 over 200 ms, shrinking the translation to 0
                // and the scale to 1; a scale of 1.5 is 1.25 halfway through.
                val drawableValueAnimator = ValueAnimator.ofFloat(1f, 0f)
                drawableValueAnimator.duration = 200
                drawableValueAnimator.addUpdateListener { animation ->
                    val fraction = animation.animatedValue as Float
                    draggedView?.translationX = deltaX * fraction
                    draggedView?.translationY = deltaY * fraction
                    draggedView?.scaleX = 1f + (deltaScaleX - 1f) * fraction
                    draggedView?.scaleY = 1f + (deltaScaleY - 1f) * fraction
                }
                drawableValueAnimator.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}
                    // Reverses the lift: the view leaves the decor view, the placeholder is
                    // removed and the view goes back in at its old index with its old layout
                    // params. gestureState returns to NO_MODE only here, so touches in between are
                    // swallowed by the BACK_TO_ORIGINAL check.
                    override fun onAnimationEnd(animation: Animator) {
                        decorGroup?.removeView(draggedView)
                        originalParent?.removeView(placeholderView)
                        originalParent?.addView(draggedView, draggedIndex, draggedLayoutParams)
                        gestureState = NO_MODE
                    }

                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                })
                drawableValueAnimator.start()
                return true
            }
            DRAG_MODE -> {
                // MediaManager.enabled stays false for the whole drag and pinch and is set back to
                // true when either one ends.
                MediaManager.enabled.value = false
                val pointerCount = event.pointerCount
                if (pointerCount > 1) {
                    if (pointerCount != 2 || (action != MotionEvent.ACTION_POINTER_UP && action != MotionEvent.ACTION_CANCEL)) {
                        if (action == MotionEvent.ACTION_MOVE) {
                            if (draggedView == null) {
                                return true
                            }
                            val x1 = event.getX(0)
                            val y1 = event.getY(0)
                            val x2 = event.getX(1)
                            val y2 = event.getY(1)
                            // The view is lifted only once the finger spread has changed by at
                            // least 10 px from its value at pointer-down; smaller moves are
                            // swallowed.
                            val deltaDistance = abs(distance(x1, y1, x2, y2) - pinchStartDistance)
                            if (deltaDistance < 10.0) {
                                return true
                            }
                            // For the lift, the view goes into the decor view with its earlier
                            // screen position as margins. A placeholder with the same id and
                            // layout params keeps its index in the old parent.
                            decorGroup = activity?.window?.decorView as ViewGroup
                            val frameLayoutParams = FrameLayout.LayoutParams(draggedView?.width ?: 0, draggedView?.height ?: 0)
                            frameLayoutParams.topMargin = locationOnScreen[1]
                            frameLayoutParams.leftMargin = locationOnScreen[0]
                            frameLayoutParams.gravity = Gravity.TOP or Gravity.START
                            draggedLayoutParams = draggedView?.layoutParams
                            originalParent =
                                (if (draggedView == null) null else draggedView!!.parent) as ViewGroup
                            draggedIndex = originalParent!!.indexOfChild(draggedView)
                            originalParent!!.removeView(draggedView)
                            placeholderView?.id = if (draggedView == null) 0 else draggedView!!.id
                            originalParent!!.addView(
                                placeholderView,
                                draggedIndex,
                                draggedLayoutParams
                            )
                            decorGroup!!.addView(draggedView, frameLayoutParams)
                            startX = x1
                            startY = y1
                            midPoint.x = (x1 + x2) * 0.5f
                            midPoint.y = (y1 + y2) * 0.5f
                            // The midpoint and spread are measured again here, so the pinch starts
                            // from the moment of the lift rather than from pointer-down.
                            pinchStartDistance = distance(x1, y1, x2, y2)
                            gestureState = PINCH_MODE
                            // The parent is asked not to intercept. A copy of the event as
                            // ACTION_CANCEL is then sent through RecyclerView, so the children and
                            // the click handling drop the current touch.
                            parent.requestDisallowInterceptTouchEvent(true)
                            val cancelEvent = MotionEvent.obtain(event)
                            cancelEvent.action = MotionEvent.ACTION_CANCEL
                            super.dispatchTouchEvent(cancelEvent)
                            cancelEvent.recycle()
                        }
                        return true
                    }
                }
                // Reaching this point means fewer than two pointers, or the second pointer lifted
                // before the lift threshold. The drag is abandoned and the event passes on.
                MediaManager.enabled.value = true
                gestureState = NO_MODE
                return super.dispatchTouchEvent(event)
            }
            else -> {
                // While the view animates back, every event is swallowed.
                if (gestureState == BACK_TO_ORIGINAL) {
                    return true
                }
                // A second finger arms the drag only if the first finger has moved less than 8 px
                // since ACTION_DOWN and both fingers are over the same child item.
                if (action == MotionEvent.ACTION_POINTER_DOWN) {
                    val x1 = event.x
                    val y1 = event.y
                    if (abs(x1 - startX) < 8.0f && abs(y1 - startY) < 8.0f) {
                        val x2 = event.getX(1)
                        val y2 = event.getY(1)
                        val view = findChildViewUnder(x1, y1)
                        val view2 = findChildViewUnder(x2, y2)
                        if (view != null && view === view2) {
                            // findDraggableView works in screen coordinates. The second pointer's
                            // raw position is pointer 0's raw position plus the local offset
                            // between the two pointers; for example, rawX 500 with x 100 and x2
                            // 250 gives 650.
                            val x1i = event.rawX.toInt()
                            val y1i = event.rawY.toInt()
                            val x2i = (x1i + x2 - x1).toInt()
                            val y2i = (y1i + y2 - y1).toInt()
                            val foundView = if (view is ViewGroup) {
                                findDraggableView(
                                    view,
                                    x1i,
                                    y1i,
                                    x2i,
                                    y2i
                                )
                            } else {
                                null
                            }
                            if (foundView != null) {
                                // The spread at pointer-down is the reference for the 10 px
                                // threshold in DRAG_MODE.
                                pinchStartDistance = distance(x1, y1, x2, y2)
                                draggedView = foundView
                                gestureState = DRAG_MODE
                            }
                        }
                    }
                } else if (action == MotionEvent.ACTION_DOWN) {
                    startX = event.x
                    startY = event.y
                }
                return super.dispatchTouchEvent(event)
            }
        }
    }

    companion object {
        const val NO_MODE = 0
        private const val DRAG_MODE = 1
        private const val PINCH_MODE = 2
        private const val BACK_TO_ORIGINAL = 3

        private fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Double {
            return Math.sqrt((abs(x1 - x2) * abs(x1 - x2) + abs(y1 - y2) * abs(y1 - y2)).toDouble())
        }

        /**
         * The edges count as inside, and the view's width and height are used without any scaling.
         */
        private fun isInsideView(view: View, touchX: Int, touchY: Int, location: IntArray): Boolean {
            val viewX = location[0]
            val viewY = location[1]
            return touchX >= viewX && touchX <= viewX + view.width && touchY >= viewY && touchY <= viewY + view.height
        }
    }
}
