package ru.galnelio.osnova.mvvm.discovery.animation

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator
import ru.galnelio.core_utils.view.animation.Animation

class SlideLeftAnimation : Animation() {
    override fun togetherAnimations(view: View): List<ValueAnimator> {
        // The slide distance is the view's width. For example, a 300px wide view starts at
        // -300px; a width of 0 gives no movement.
        val viewHeight = view.width
        return listOf(
            ObjectAnimator.ofFloat(view, View.TRANSLATION_X, -viewHeight.toFloat(), 0f).apply {
                duration = 200
                interpolator = DecelerateInterpolator()
            }
        )
    }

    /**
     * The view stays translated off to the left after this ends.
     */
    override fun reverseAnimation(view: View): List<ValueAnimator> {
        val viewHeight = view.width
        return listOf(
            ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0f, -viewHeight.toFloat()).apply {
                duration = 200
                interpolator = DecelerateInterpolator()
            }
        )
    }
}
