/*
 * Fades a view between two fixed alpha values over durationMillis with a decelerate curve.
 * reverseAnimation runs fromAlpha → toAlpha, and togetherAnimations runs the opposite way, toAlpha
 * → fromAlpha. With the defaults that is 0 → 1 and 1 → 0.
 */
package ru.galnelio.osnova.view.animation

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator
import ru.galnelio.core_utils.view.animation.Animation

class SimpleAlphaAnimation(
    private val toAlpha: Float = 1f,
    private val fromAlpha: Float = 0f,
    private val durationMillis: Long = 300
) : Animation() {
    override fun reverseAnimation(view: View): List<ValueAnimator> {
        // The start value is fixed and does not read view.alpha. A view caught mid-fade jumps to
        // fromAlpha before animating.
        return listOf(
            ObjectAnimator.ofFloat(view, View.ALPHA, fromAlpha, toAlpha)
                .apply {
                    duration = durationMillis
                    interpolator = DecelerateInterpolator()
                }
        )
    }

    override fun togetherAnimations(view: View): List<ValueAnimator> {
        return listOf(
            ObjectAnimator.ofFloat(view, View.ALPHA, toAlpha, fromAlpha)
                .apply {
                    duration = durationMillis
                    interpolator = DecelerateInterpolator()
                }
        )
    }
}
