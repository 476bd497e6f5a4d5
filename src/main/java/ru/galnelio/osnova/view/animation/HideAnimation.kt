/*
 * Shrinks a view to nothing and fades it out, and reverses this to bring it back. Both directions
 * build alpha, scale X and scale Y animators set up through setupAnimator(200). Scale always
 * starts at a fixed value, 1 when hiding and 0 when showing.
 */
package ru.galnelio.osnova.view.animation

import android.animation.ObjectAnimator
import android.view.View
import animators.setupAnimator
import ru.galnelio.core_utils.view.animation.Animation

class HideAnimation : Animation() {
    override fun reverseAnimation(view: View): List<ObjectAnimator> {
        val scaleX = ObjectAnimator.ofFloat(view, View.SCALE_X, 0f, 1f)
            .apply { setupAnimator(200) }
        val scaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 0f, 1f)
            .apply { setupAnimator(200) }
        // Alpha starts from view.alpha read when the method runs. A view at 0.4 fades 0.4 → 1
        // instead of jumping to 0 first.
        val alpha = ObjectAnimator.ofFloat(view, View.ALPHA, view.alpha, 1f)
            .apply { setupAnimator(200) }
        return listOf(alpha, scaleX, scaleY)
    }

    override fun togetherAnimations(view: View): List<ObjectAnimator> {
        val scaleX = ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 0f)
            .apply { setupAnimator(200) }
        val scaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 0f)
            .apply { setupAnimator(200) }
        val alpha = ObjectAnimator.ofFloat(view, View.ALPHA, view.alpha, 0f)
            .apply { setupAnimator(200) }
        return listOf(alpha, scaleX, scaleY)
    }
}
