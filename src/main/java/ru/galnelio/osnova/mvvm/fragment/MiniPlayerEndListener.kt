/*
 * Hides the mini player when its animation ends and sets alpha back to 1, so it is not left at the
 * animated value.
 */
package ru.galnelio.osnova.mvvm.fragment

import android.animation.Animator
import android.view.View

/**
 * Mini player animation listener
 */
internal class MiniPlayerEndListener(private val fragment: MainFragment): Animator.AnimatorListener {
    override fun onAnimationCancel(animation: Animator?) {
    }

    /**
     * Android also calls this after cancel(), so a cancelled run ends hidden too.
     */
    override fun onAnimationEnd(animation: Animator?) {
        // Reset the view
        fragment._binding?.miniPlayer?.alpha = 1f
        fragment._binding?.miniPlayer?.visibility = View.GONE
    }

    override fun onAnimationRepeat(animation: Animator?) {
    }

    override fun onAnimationStart(animation: Animator?) {
    }
}
