/*
 * Pulses a view twice along X only: scale X runs 1 → 1.05 → 1 → 1.05 → 1 over 300 ms with a
 * decelerate curve. Scale Y is not touched.
 */
package ru.galnelio.osnova.view.animation

import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator
import ru.galnelio.core_utils.view.animation.Animation

class HorizontalHeartbeatAnimation : Animation() {
    override fun togetherAnimations(view: View): List<ObjectAnimator> {
        val scaleX = ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 1.05f, 1f, 1.05f, 1f)
            .apply {
                duration = 300
                interpolator = DecelerateInterpolator()
            }
        return listOf(scaleX)
    }
}
