/*
 * Resets the mini player when its animation is cancelled: full opacity is restored, then the view
 * is hidden.
 */
package ru.galnelio.osnova.mvvm.fragment

import android.animation.Animator
import android.view.View

/**
 * Mini player animation listener
 */
internal class MiniPlayerCancelListener(private val fragment: MainFragment) : Animator.AnimatorListener {
    /**
     * Safe calls make this a no-op once the fragment's binding is null.
     */
    override fun onAnimationCancel(animation: Animator) {
        // Reset the view
        fragment._binding?.miniPlayer?.alpha = 1f
        fragment._binding?.miniPlayer?.visibility = View.GONE
    }

    override fun onAnimationEnd(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationStart(animation: Animator) {}
}
