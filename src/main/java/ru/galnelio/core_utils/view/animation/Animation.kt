package ru.galnelio.core_utils.view.animation

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View

/**
 * Base of the view animations: a subclass builds the animators, start plays them.
 */
abstract class Animation {
    /**
     * Animators for [start], in the order they play.
     */
    open fun createAnimators(view: View): List<ValueAnimator> = emptyList()

    /**
     * Plays the animators one after another.
     */
    fun start(view: View) {
        AnimatorSet().apply {
            playSequentially(createAnimators(view))
            start()
        }
    }
}
