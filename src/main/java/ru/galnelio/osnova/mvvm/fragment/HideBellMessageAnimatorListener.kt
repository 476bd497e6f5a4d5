/*
 * Hides the bell message view when an animation ends; only when the ending animator is still the
 * fragment's bellAnimator does it clear that reference and remove the pending deferredAction from
 * the view's handler.
 */
package ru.galnelio.osnova.mvvm.fragment

import android.animation.Animator
import androidx.core.view.isGone

internal class HideBellMessageAnimatorListener(
    private val fragment: MainFragment,
) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animator: Animator) = Unit
    override fun onAnimationCancel(animator: Animator) = Unit

    override fun onAnimationStart(animator: Animator) = Unit

    override fun onAnimationEnd(animator: Animator) {
        // Once the binding is gone, an animation that ends late changes nothing.
        if (fragment._binding == null) return
        fragment.run {
            fragment.bellMessageView?.isGone = true
            if (animator == bellAnimator) {
                bellAnimator = null
                view?.handler?.removeCallbacks(deferredAction)
            }
        }
    }
}
