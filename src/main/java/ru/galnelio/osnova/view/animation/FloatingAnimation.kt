/*
 * Builds the hide and show translation animators for a view that rests near the bottom of its
 * parent. Hiding drops the view below its own bottom edge and margin. Showing lifts it back with a
 * small overshoot.
 */
package ru.galnelio.osnova.view.animation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import ru.galnelio.core_utils.view.animation.Animation
import ru.galnelio.core_utils.view.ktx.dpToPxFloat

class FloatingAnimation : Animation() {

    /**
     * Moves the view from its resting place down by its height plus its bottom margin, so it ends
     * fully past its own bottom edge. With a height of 100px and a margin of 16px it ends at
     * 116px. Layout params that carry no margins count as a margin of zero.
     */
    override fun reverseAnimation(view: View): List<ValueAnimator> = listOf(
        ObjectAnimator.ofFloat(
            view,
            View.TRANSLATION_Y,
            0F,
            view.height.toFloat() + ((view.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
        ).apply {
            duration = 200
            interpolator = AccelerateInterpolator()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    // The view is hidden only after the slide ends, so it stays visible while it
                    // moves.
                    view.visibility = View.INVISIBLE
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationStart(animation: Animator) {}
            })
        }
    )

    override fun sequentiallyAnimations(view: View): List<ValueAnimator> {
        // A negative translation moves the view up, so the first animator overshoots 4dp above the
        // resting place. The second animator starts at that same value and settles back to zero.
        val offset = (-4F).dpToPxFloat(view.context)
        return listOf(
            ObjectAnimator.ofFloat(
                view,
                View.TRANSLATION_Y,
                view.height.toFloat() + ((view.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0),
                offset
            ).apply {
                duration = 200
                interpolator = AccelerateInterpolator()
                addListener(object : Animator.AnimatorListener {

                    override fun onAnimationRepeat(animation: Animator) {}

                    override fun onAnimationEnd(animation: Animator) {}

                    override fun onAnimationCancel(animation: Animator) {}

                    override fun onAnimationStart(animation: Animator) {
                        view.visibility = View.VISIBLE
                    }
                })
            },
            ObjectAnimator.ofFloat(
                view,
                View.TRANSLATION_Y,
                offset,
                0F
            ).apply {
                duration = 200
                interpolator = AccelerateInterpolator()
            }
        )
    }
}
