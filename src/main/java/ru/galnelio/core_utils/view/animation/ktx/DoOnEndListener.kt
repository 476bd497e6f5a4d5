/*
 * Passes only the end of an animation on to a lambda; the other callbacks stay empty.
 */
package ru.galnelio.core_utils.view.animation.ktx

import android.animation.Animator
import ru.galnelio.core_utils.view.animation.CustomAnimatorListener

class DoOnEndListener(
    private val callback: (Animator) -> Unit
): CustomAnimatorListener {
    override fun onAnimationEnd(it: Animator) {
        callback(it)
    }
}
