/*
 * Shows or hides the mini player from visibility booleans. True makes it visible at once. False
 * fades its alpha from 1 to 0 over 150 ms and hands the end and cancel events to the listeners.
 */
package ru.galnelio.osnova.mvvm.fragment

import android.animation.ObjectAnimator
import android.view.View
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import kotlinx.coroutines.flow.FlowCollector

class PlayerVisibilityCollector(private val fragment: MainFragment): FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            // Only visibility is set here; alpha is left as it is.
            fragment._binding!!.miniPlayer.visibility = View.VISIBLE
        } else {
            val animator = ObjectAnimator.ofFloat(fragment._binding!!.miniPlayer, View.ALPHA, 1f, 0f)
            animator.interpolator = LinearOutSlowInInterpolator()
            animator.duration = 150L
            animator.addListener(MiniPlayerEndListener(fragment))
            animator.addListener(MiniPlayerCancelListener(fragment))
            animator.start()
        }
    }
}
