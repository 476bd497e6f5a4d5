/*
 * Makes a view pulse twice: scale X and Y each run 1 → 1.05 → 1 → 1.05 → 1, with keyframes spaced
 * evenly, and both animators are set up through setupAnimator(300) and returned as the together
 * group.
 */
package ru.galnelio.osnova.view.animation

import android.animation.ObjectAnimator
import android.view.View
import animators.setupAnimator
import ru.galnelio.core_utils.view.animation.Animation

class HeartbeatAnimation : Animation() {
    override fun togetherAnimations(view: View): List<ObjectAnimator> {
        return listOf(
            ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 1.05f, 1f, 1.05f, 1f)
                .apply { setupAnimator(300) },
            ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 1.05f, 1f, 1.05f, 1f)
                .apply { setupAnimator(300) }
        )
    }
}
