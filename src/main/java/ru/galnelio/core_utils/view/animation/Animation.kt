package ru.galnelio.core_utils.view.animation

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View
import ru.galnelio.core_utils.view.animation.ktx.DoOnEndListener

/**
 * Base of the view animations: a subclass builds the animators, [start] and [hide] play them.
 */
abstract class Animation {
    /**
     * Animators [start] plays together.
     */
    open fun togetherAnimations(view: View): List<ValueAnimator> = emptyList()

    /**
     * Animators [start] plays one after another, once the together ones are done.
     */
    open fun sequentiallyAnimations(view: View): List<ValueAnimator> = emptyList()

    /**
     * Animators [hide] plays together, taking the view back.
     */
    open fun reverseAnimation(view: View): List<ValueAnimator> = emptyList()

    fun start(view: View) {
        val together = AnimatorSet().apply { playTogether(togetherAnimations(view)) }
        val sequentially = AnimatorSet().apply { playSequentially(sequentiallyAnimations(view)) }
        AnimatorSet().apply {
            playSequentially(together, sequentially)
            start()
        }
    }

    operator fun invoke(view: View) = start(view)

    /**
     * Plays [reverseAnimation]; [onEnd] runs when it ends.
     */
    fun hide(view: View, onEnd: () -> Unit = {}) {
        AnimatorSet().apply {
            playTogether(reverseAnimation(view))
            addListener(DoOnEndListener { onEnd() })
            start()
        }
    }
}
