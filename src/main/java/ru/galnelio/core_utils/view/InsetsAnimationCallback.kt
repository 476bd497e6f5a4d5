/*
 * Moves the bottom view with the keyboard during system insets animations on API 30 and later,
 * sharing state with the WCompatUtil it is given. onPrepare raises isAnimating so that
 * WCompatUtil's listener stops changing the layout, onProgress writes each frame's bottom inset
 * into bottomInset and the bottom margin, and onEnd clears the flag.
 */
package ru.galnelio.core_utils.view

import android.os.Build
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowInsetsAnimation
import androidx.annotation.RequiresApi
import androidx.core.view.ViewCompat

/**
 * DISPATCH_MODE_STOP keeps these callbacks from reaching the bottom view's children.
 */
@Suppress("DEPRECATION")
@RequiresApi(Build.VERSION_CODES.R)
class InsetsAnimationCallback(
    private val util: WCompatUtil
): WindowInsetsAnimation.Callback(WindowInsetsAnimation.Callback.DISPATCH_MODE_STOP) {
    override fun onProgress(
        insets: WindowInsets,
        animations: MutableList<WindowInsetsAnimation>
    ): WindowInsets {
        util.apply {
            val rootWindowInsets = insets.systemWindowInsets
            bottomInset = rootWindowInsets.bottom
            bottomView?.apply {
                val params = layoutParams as ViewGroup.MarginLayoutParams
                params.bottomMargin = bottomInset
                layoutParams = params
            }
        }

        return insets
    }

    override fun onPrepare(animation: WindowInsetsAnimation) {
        util.isAnimating = true
    }

    override fun onEnd(animation: WindowInsetsAnimation) {
        if (util.isAnimating) {
            util.apply {
                isAnimating = false
                bottomView?.apply {
                    // Dispatching the last stored insets again reruns WCompatUtil's bottom
                    // listener, now with isAnimating false.
                    lastInsets?.let {
                        ViewCompat.dispatchApplyWindowInsets(this, it)
                    }
                }
            }
        }
    }
}
