/*
 * Slides a view down by twice its height to hide it and back up to show it. Its visibility is
 * switched at the start of showing and at the end of hiding.
 */
package ru.galnelio.osnova.view.animation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import ru.galnelio.core_utils.view.animation.Animation

class SlideDownAnimation : Animation() {

    override fun reverseAnimation(view: View): List<ValueAnimator> = listOf(
        ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, (view.height * 2).toFloat(), 0F).apply {
            duration = 200
            interpolator = LinearOutSlowInInterpolator()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationStart(animation: Animator) {
                    // The view is made visible at the start because the hiding animation leaves it
                    // INVISIBLE.
                    view.visibility = View.VISIBLE
                }
            })
        }
    )

    override fun togetherAnimations(view: View): List<ValueAnimator> = listOf(
        ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0F, (view.height * 2).toFloat()).apply {
            duration = 200
            interpolator = LinearOutSlowInInterpolator()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    // The view is hidden only once it has moved fully out of place.
                    view.visibility = View.INVISIBLE
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationStart(animation: Animator) {}
            })
        }
    )
}
