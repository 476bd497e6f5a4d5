/*
 * A circular progress overlay that shows and hides with a 300 ms scale and fade, and passes
 * progress to the UploadProgressBar in its inflated layout. The first show switches the bar's
 * drawing on, and it stays on after later hides. animateVisibility keeps one animator at a time: a
 * repeat request in the same direction is ignored, and an opposite one cancels the running
 * animator first.
 */
package ru.galnelio.osnova.view.widget.fileitem

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import ru.galnelio.osnova.databinding.DownloadProgressLayoutBinding

class DownloadProgressView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val binding: DownloadProgressLayoutBinding
    private var onStateChanged: ((isOn: Boolean) -> Unit)? = null

    private var progressStarted = false

    private var visibilityAnim: Animator? = null
    private var visibilityAnimTarget = false

    fun hide(animate: Boolean = true) {
        if (animate) {
            animateVisibility(false)
        } else {
            visibility = View.GONE
        }
    }

    fun show(animate: Boolean = true) {
        if (!progressStarted) {
            progressStarted = true
            binding.progressBar.progressStarted = true
        }

        if (animate) {
            animateVisibility(true)
        } else {
            visibility = View.VISIBLE
        }
    }

    private fun animateVisibility(visible: Boolean) {
        val running = visibilityAnim
        // If an animation in the same direction is running, it is left to finish. An opposite one
        // is cancelled, which also delivers onAnimationEnd, so a hide cut short leaves the view
        // GONE before the show starts.
        if (running != null && running.isStarted) {
            if (visibilityAnimTarget == visible) {
                return
            }
            running.cancel()
        }
        // There is nothing to animate when the view is already in the requested state.
        if (visible && visibility == View.VISIBLE || !visible && visibility == View.GONE) {
            return
        }

        val scaleXProperty = PropertyValuesHolder.ofFloat(View.SCALE_X, if (visible) 0f else 1f, if (visible) 1f else 0f)
        val scaleYProperty = PropertyValuesHolder.ofFloat(View.SCALE_Y, if (visible) 0f else 1f, if (visible) 1f else 0f)
        val alphaProperty = PropertyValuesHolder.ofFloat(View.ALPHA, if (visible) 0f else 1f, if (visible) 1f else 0f)

        val anim = ObjectAnimator.ofPropertyValuesHolder(this, scaleXProperty, scaleYProperty, alphaProperty)

        anim.duration = 300
        anim.interpolator = LinearOutSlowInInterpolator()
        anim.addListener(object: Animator.AnimatorListener {
            // A show starts from GONE, so scale is set to 0 before the view becomes visible, which
            // keeps the first frame from appearing at full size.
            override fun onAnimationStart(animation: Animator) {
                if (visible) {
                    scaleX = 0f
                    scaleY = 0f
                    visibility = View.VISIBLE
                }
            }

            override fun onAnimationEnd(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}

        })

        anim.addListener(object: Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                // After shrinking, scale goes back to 1 while the view is GONE, so a later show
                // without animation appears at full size.
                if (!visible) {
                    scaleX = 1f
                    scaleY = 1f
                    visibility = View.GONE
                }
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}

        })

        visibilityAnim = anim
        visibilityAnimTarget = visible
        anim.start()
    }

    /**
     * The bar clamps this to 0..1, and 0 makes it spin endlessly.
     */
    fun setProgress(progress: Float) {
        binding.progressBar.progress = progress
    }

    init {
        binding = DownloadProgressLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        onStateChanged?.invoke(progressStarted)
    }
}
