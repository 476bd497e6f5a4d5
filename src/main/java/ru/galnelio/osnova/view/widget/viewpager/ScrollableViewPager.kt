/*
 * A ViewPager that can ignore user touches and can play a repeated back-and-forth nudge by
 * fake-dragging its pages. startAnimationWithCount sets a loop budget and starts a forward pass.
 * When the forward animator ends, a backward pass runs through the companion helpers. When that
 * ends, the fake drag is closed and, after one second, the next forward pass spends one unit of
 * the budget. The two reusable animators and remainingLoops are shared across passes, and
 * stopAnimations clears all three.
 */
package ru.galnelio.osnova.view.widget.viewpager

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.LinearInterpolator
import androidx.viewpager.widget.ViewPager
import timber.log.Timber

class ScrollableViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    /**
     * Reused for every forward pass; it is reconfigured on each start instead of being rebuilt.
     */
    private val forwardAnimator = ValueAnimator()
    private val backwardAnimator = ValueAnimator()

    private var pagingEnabled = true
    /**
     * Forward passes still allowed; the forward pass decrements it before checking it.
     */
    private var remainingLoops = 0

    private fun startBackwardAnimation(
        newPosition: Int,
        previousPosition: Int,
        animationTime: Long
    ) {
        // A call made while this pass is still running is ignored.
        if (!backwardAnimator.isRunning) {
            backwardAnimator.apply {
                // Each pass adds fresh listeners, so the previous pass's listeners are cleared
                // first to keep them from firing twice.
                removeAllUpdateListeners()
                removeAllListeners()

                setIntValues(previousPosition, newPosition)
                interpolator = LinearInterpolator()
                duration = animationTime
                addUpdateListener { animation ->
                    try {
                        if (!isFakeDragging) {
                            // The fake drag starts on the first frame; ViewPager throws
                            // IllegalStateException for fakeDragBy without an active fake drag,
                            // which is caught and logged below.
                            beginFakeDrag()
                        }
                        // Each frame drags by the current animated value, not by the change since
                        // the last frame, and negated to move opposite to the forward pass.
                        fakeDragBy(-(animation.animatedValue as Int).toFloat())
                    } catch (e: IllegalStateException) {
                        Timber.e(e)
                    }
                }

                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animator: Animator) {
                    }

                    override fun onAnimationEnd(animator: Animator) {
                        // Only the backward pass closes the drag, so the pager settles on a page
                        // during the one-second pause.
                        endFakeDrag()
                        // Pause for a second before running the forward pass again
                        postDelayed({
                            restartForward(
                                this@ScrollableViewPager,
                                newPosition,
                                previousPosition,
                                animationTime
                            )
                        }, 1000L)
                    }

                    override fun onAnimationCancel(animator: Animator) {
                    }

                    override fun onAnimationRepeat(animator: Animator) {
                    }

                })

                start()
            }
        }
    }

    private fun startForwardAnimation(
        newPosition: Int,
        previousPosition: Int,
        animationTime: Long
    ) {
        // With count 2, the budget goes 1 and 0 on two full cycles; the third forward call takes
        // it to -1, resets it to 0 and stops. With count 0, nothing runs.
        remainingLoops--
        if (remainingLoops < 0) {
            remainingLoops = 0
            return
        }
        if (!forwardAnimator.isRunning) {
            forwardAnimator.apply {
                removeAllUpdateListeners()
                removeAllListeners()

                setIntValues(newPosition, previousPosition)
                interpolator = LinearInterpolator()
                duration = animationTime
                addUpdateListener { animation ->
                    try {
                        if (!isFakeDragging) {
                            beginFakeDrag()
                        }
                        fakeDragBy((animation.animatedValue as Int).toFloat())
                    } catch (e: IllegalStateException) {
                        Timber.e(e)
                    }
                }

                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animator: Animator) {
                    }

                    override fun onAnimationEnd(animator: Animator) {
                        // The fake drag is left open here, so the backward pass continues the same
                        // drag.
                        restartBackward(this@ScrollableViewPager, newPosition, previousPosition, animationTime)
                    }

                    override fun onAnimationCancel(animator: Animator) {
                    }

                    override fun onAnimationRepeat(animator: Animator) {
                    }

                })

                start()
            }
        }
    }

    fun startAnimationWithCount(
        newPosition: Int,
        previousPosition: Int,
        animationTime: Long,
        count: Int = 2
    ) {
        // The default count of 2 gives two forward-and-back cycles.
        remainingLoops = count
        startForwardAnimation(newPosition, previousPosition, animationTime)
    }

    fun stopAnimations() {
        // Zeroing first matters: cancelling the forward animator fires its end listener, which
        // starts a backward pass. That pass is then cancelled, and its end callback queues a
        // forward pass that finds no budget.
        remainingLoops = 0
        forwardAnimator.cancel()
        backwardAnimator.cancel()
        if (isFakeDragging) {
            endFakeDrag()
        }
    }

    /**
     * While paging is disabled, the pager neither intercepts nor handles touches, but fake drags
     * still move it.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?) =
        pagingEnabled && super.onInterceptTouchEvent(ev)

    override fun onTouchEvent(event: MotionEvent) = pagingEnabled && super.onTouchEvent(event)

    fun setPagingEnabled(enabled: Boolean) {
        pagingEnabled = enabled
    }

    companion object {

        /**
         * Entry points used by the animator listeners to start the opposite pass on the given
         * pager.
         */
        @JvmStatic
        fun restartBackward(pager: ScrollableViewPager, newPosition: Int, previousPosition: Int, animationTime: Long) {
            pager.startBackwardAnimation(
                newPosition,
                previousPosition,
                animationTime
            )
        }

        @JvmStatic
        fun restartForward(pager: ScrollableViewPager, newPosition: Int, previousPosition: Int, animationTime: Long) {
            pager.startForwardAnimation(
                newPosition,
                previousPosition,
                animationTime
            )
        }
    }
}
