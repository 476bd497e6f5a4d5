/*
 * Brings a view in with a spin and overshoot: it fades up from its current alpha, rotates from 90°
 * to 0°, and grows, all through setupAnimator(250). The reverse shrinks the view to 0 and fades it
 * out through setupAnimator(200), with no rotation.
 */
package ru.galnelio.osnova.view.animation

import android.animation.ObjectAnimator
import android.view.View
import animators.setupAnimator
import ru.galnelio.core_utils.view.animation.Animation

class RotateAnimation : Animation() {
    override fun togetherAnimations(view: View): List<ObjectAnimator> {
        val alpha = ObjectAnimator.ofFloat(view, View.ALPHA, view.alpha, 1f)
            .apply { setupAnimator(250) }
        val rotation = ObjectAnimator.ofFloat(view, View.ROTATION, 90f, 0f)
            .apply { setupAnimator(250) }
        // The three values give an overshoot. Scale climbs from 0 past full size to 1.1, then
        // settles back to 1, in evenly spaced keyframes.
        val scaleX = ObjectAnimator.ofFloat(view, View.SCALE_X, 0f, 1.1f, 1f)
            .apply { setupAnimator(250) }
        val scaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 0f, 1.1f, 1f)
            .apply { setupAnimator(250) }
        return listOf(alpha, rotation, scaleX, scaleY)
    }

    override fun reverseAnimation(view: View): List<ObjectAnimator> {
        val scaleX = ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 0f)
            .apply { setupAnimator(200) }
        val scaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 0f)
            .apply { setupAnimator(200) }
        // Fades out from the alpha the view has when the method is called, not from 1.
        val alpha = ObjectAnimator.ofFloat(view, View.ALPHA, view.alpha, 0f)
            .apply { setupAnimator(200) }
        return listOf(scaleX, scaleY, alpha)
    }
}
