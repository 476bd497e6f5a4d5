/*
 * Animator listener that prepares the comment list when an animation starts. If visible is set and
 * the fragment still has a binding, it shows the list and sets its translationY to the given start
 * offset. The end, cancel and repeat callbacks do nothing.
 */
package ru.galnelio.osnova.mvvm.fragment

import android.animation.Animator
import android.animation.ObjectAnimator
import androidx.core.view.isVisible

class ListAnimatorListener(
    private val fragment: CommentNewFragment,
    firstAnimator: ObjectAnimator,
    secondAnimator: ObjectAnimator,
    thirdAnimator: ObjectAnimator,
    fourthAnimator: ObjectAnimator,
    private val visible: Boolean,
    private val translationY: Float
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
        // The bindingOrNull check comes first, so bindingOf is only read while a binding exists.
        if (visible && fragment.bindingOrNull != null) {
            fragment.bindingOf.list.let { list ->
                list.isVisible = true
                list.translationY = translationY
            }
        }
    }

    override fun onAnimationEnd(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
