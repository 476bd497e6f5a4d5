/*
 * Fades a view in or out over 200 ms. It calls onEnd when the fade finishes, or at once when the
 * view already has the requested visibility.
 */
package ru.galnelio.core_utils.view.ktx

import android.animation.Animator
import android.view.View
import ru.galnelio.core_utils.view.animation.ktx.DoOnEndListener

fun View.setVisibleAnimated(
    isVisible: Boolean,
    onEnd: () -> Unit = {}
) {
    val isCurrentlyVisible: Boolean = visibility == View.VISIBLE

    // Already in the target state, so nothing animates; a hide request counts as done for any
    // state that is not VISIBLE, including GONE.
    if (isVisible == isCurrentlyVisible) {
        if (isVisible) {
            // A running hide is stopped so it cannot make the view INVISIBLE afterwards.
            animate().setListener(null).cancel()
            alpha = 1f
        }
        onEnd()
        return
    }

    val (
        targetAlpha: Float,
        listener: (Animator) -> Unit
    ) = if (isVisible) {
        // Alpha drops to 0 before the view becomes VISIBLE, so it does not flash at full opacity.
        alpha = 0f
        visibility = View.VISIBLE

        Pair(1f, { _: Animator -> onEnd() })
    } else {
        alpha = 1f

        Pair(0f, { _: Animator ->
            visibility = View.INVISIBLE
            onEnd()
        })
    }

    animate()
        .setDuration(200L)
        .alpha(targetAlpha)
        .setListener(DoOnEndListener(listener))
        .start()
}
