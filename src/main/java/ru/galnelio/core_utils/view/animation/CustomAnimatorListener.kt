/*
 * Gives empty defaults for repeat, cancel and start, so implementers need to write only
 * onAnimationEnd.
 */
package ru.galnelio.core_utils.view.animation

import android.animation.Animator

interface CustomAnimatorListener: Animator.AnimatorListener {
    override fun onAnimationRepeat(it: Animator) {
        // do nothing
    }

    override fun onAnimationCancel(it: Animator) {
        // do nothing
    }

    override fun onAnimationStart(it: Animator) {
        // do nothing
    }
}
