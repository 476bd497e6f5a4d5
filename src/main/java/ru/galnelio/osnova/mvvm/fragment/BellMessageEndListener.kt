package ru.galnelio.osnova.mvvm.fragment

import android.animation.Animator

/**
 * Bell message animation end listener
 */
internal class BellMessageEndListener(private val fragment: MainFragment): Animator.AnimatorListener {
    override fun onAnimationCancel(animation: Animator?) {
    }

    override fun onAnimationEnd(animation: Animator?) {
        val runnable = fragment.deferredAction
        // An animator that has been replaced is ignored, so only the current one restarts the 3500
        // ms hide. Without a view, nothing is rescheduled.
        if (animation == fragment.bellAnimator) {
            // Clear the reference only if no newer animation has replaced it
            fragment.bellAnimator = null
            // Reset the delayed hide action
            fragment.view?.handler?.removeCallbacks(runnable)
            // Trigger the hide in 3.5 secs
            fragment.view?.handler?.postDelayed(runnable, 3500L)
        }
    }

    override fun onAnimationRepeat(animation: Animator?) {
    }

    override fun onAnimationStart(animation: Animator?) {
    }
}
