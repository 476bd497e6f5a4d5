/*
 * Makes the bell message view visible as soon as the animation it listens to starts. Cancel, end
 * and repeat do nothing, so nothing here hides it again.
 */
package ru.galnelio.osnova.mvvm.fragment

import android.animation.Animator
import android.view.View

/**
 * Bell message listener
 */
internal class BellMessageStartListener(private val fragment: MainFragment) : Animator.AnimatorListener {
    override fun onAnimationCancel(animation: Animator?) {
    }

    override fun onAnimationEnd(animation: Animator?) {
    }

    override fun onAnimationRepeat(animation: Animator?) {
    }

    override fun onAnimationStart(animation: Animator?) {
        // Show the contents
        fragment.bellMessageView?.visibility = View.VISIBLE
    }
}
