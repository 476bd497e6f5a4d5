/*
 * Offers three animator groups for one view: growing from 0 to full size, shrinking to 0 while
 * fading out, and a short alpha change to targetAlpha. The grow step and the shrink step run
 * through setupAnimator with 150 and 200. The alpha step sets its own 100 ms duration and a
 * decelerate curve.
 */
package ru.galnelio.osnova.view.animation

import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator
import animators.setupAnimator
import ru.galnelio.core_utils.view.animation.Animation

/**
 * Only sequentiallyAnimations uses targetAlpha. Show and hide ignore it.
 */
class ScaleAnimation(private val targetAlpha: Float = 1f) : Animation() {
    /**
     * Sets no alpha, so the view grows at whatever alpha it already has. If reverseAnimation has
     * faded it to 0, this step alone does not make it visible again.
     */
    override fun togetherAnimations(view: View): List<ObjectAnimator> {
        val scaleX = ObjectAnimator.ofFloat(view, View.SCALE_X, 0f, 1f)
            .apply { setupAnimator(150) }
        val scaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 0f, 1f)
            .apply { setupAnimator(150) }
        return listOf(scaleX, scaleY)
    }

    override fun reverseAnimation(view: View): List<ObjectAnimator> {
        val scaleX = ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 0f)
            .apply { setupAnimator(200) }
        val scaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 0f)
            .apply { setupAnimator(200) }
        val alpha = ObjectAnimator.ofFloat(view, View.ALPHA, view.alpha, 0f)
            .apply { setupAnimator(200) }
        return listOf(scaleX, scaleY, alpha)
    }

    /**
     * Starts from view.alpha read at call time. For example, with targetAlpha 0.5 and a view at 1,
     * alpha eases 1 → 0.5 over 100 ms and slows towards the end.
     */
    override fun sequentiallyAnimations(view: View): List<ObjectAnimator> {
        return listOf(
            ObjectAnimator.ofFloat(view, View.ALPHA, view.alpha, targetAlpha)
                .apply {
                    duration = 100
                    interpolator = DecelerateInterpolator()
                }
        )
    }
}
