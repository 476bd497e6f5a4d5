/*
 * Builds a short pop effect for a view: it grows to 115% of its size and then settles back to
 * 100%.
 */
package ru.galnelio.core_utils.view.animation

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

class BounceAnimation: Animation() {
    companion object {
        private const val INITIAL_VALUE: Int = 0
        private const val DURATION_INITIAL: Long = 100L // ms
        private const val DURATION_REVERT: Long = 300L // ms
        private const val SCALE_SIZE_INITIAL: Float = 1.00f
        private const val SCALE_SIZE_INCREASE: Float = 1.15f
    }

    /**
     * Returns two new animators in order, grow then shrink, and starts neither. Each update writes
     * the same value to scaleX and scaleY, so the view scales evenly.
     */
    override fun sequentiallyAnimations(
        view: View
    ): List<ValueAnimator> {
        // Lasts 100 ms and decelerates, so the growth eases into the peak.
        val increase: ValueAnimator = ValueAnimator.ofFloat(SCALE_SIZE_INITIAL, SCALE_SIZE_INCREASE).apply {
            duration = DURATION_INITIAL
            interpolator = DecelerateInterpolator()

            addUpdateListener { animator ->
                val scale = animator.animatedValue as Float

                view.scaleX = scale
                view.scaleY = scale
            }
        }

        // Lasts 300 ms, three times as long as the growth, and eases back to 1.0 with a
        // fast-out-slow-in curve.
        val decrease: ValueAnimator = ValueAnimator.ofFloat(SCALE_SIZE_INCREASE, SCALE_SIZE_INITIAL).apply {
            duration = DURATION_REVERT
            interpolator = FastOutSlowInInterpolator()

            addUpdateListener { animator ->
                val scale = animator.animatedValue as Float

                view.scaleX = scale
                view.scaleY = scale
            }
        }

        return listOf(
            increase, decrease
        )
    }
}
