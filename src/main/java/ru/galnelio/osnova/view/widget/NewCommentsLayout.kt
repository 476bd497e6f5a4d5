/*
 * Shows a new-comments button with a count badge that slides in and out horizontally. Clicks and
 * long clicks on the button go to listener. setCommentsCount updates the badge text and padding
 * and can pulse the badge. animateVisibility shows or hides the button and badge together: it
 * snaps them straight away before layout and slides the layout once it has a width. One slide at a
 * time is kept in animator, and a call made while it runs is dropped.
 */
package ru.galnelio.osnova.view.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator

import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.databinding.WidgetNewCommentsBinding
import ru.galnelio.osnova.ktx.dipToPxInt
import ru.galnelio.osnova.util.helper.DrawableHelper

class NewCommentsLayout(context: Context, attrs: AttributeSet?): ConstraintLayout(context, attrs) {
    interface Listener {
        fun onNewCommentsClick()
        fun onNewCommentsLongClick()
    }

    /**
     * Inflates the layout and attaches it to this view during construction, so the binding views
     * exist before init wires their listeners.
     */
    private val binding = WidgetNewCommentsBinding.inflate(LayoutInflater.from(context), this, true)
    private var animator: ObjectAnimator? = null

    var listener: Listener? = null

    init {
        binding.commentsNew.setOnClickListener { listener?.onNewCommentsClick() }
        // Returning true consumes the long click, so no regular click follows it.
        binding.commentsNew.setOnLongClickListener{ listener?.onNewCommentsLongClick(); true }

        val builder = DrawableHelper.GradientDrawableBuilder(context)
        builder.setCornerRadius(10)
        builder.setColorRes(R.color.osnova_theme_colorAccentDark)
        binding.commentsNewBadge.background = builder.build()
    }

    fun setCommentsCount(count: Int, isAnimate: Boolean) {
        binding.commentsNewBadge.text = count.toString()
        // Single-digit counts get 7dp of side padding and larger counts 5dp, so 9 gets 7dp and 12
        // gets 5dp; vertical padding stays at 1dp.
        binding.commentsNewBadge.setPadding(
            if (count < 10) dipToPxInt(7, context) else dipToPxInt(5, context),
            dipToPxInt(1, context),
            if (count < 10) dipToPxInt(7, context) else dipToPxInt(5, context),
            dipToPxInt(1, context)
        )

        // Pulses only when the badge is already visible and the caller asks for animation;
        // otherwise the text changes without any effect.
        if (binding.commentsNewBadge.visibility == View.VISIBLE && isAnimate) {
            binding.commentsNewBadge.startAnimation(updateAnimation)
        }
    }

    fun animateVisibility(visible: Boolean) {
        // Before layout the width is 0 and there is nothing to slide across, so visibility is set
        // directly.
        if (width == 0) {
            binding.commentsNew.visibility = if (visible) View.VISIBLE else View.INVISIBLE
            binding.commentsNewBadge.visibility = if (visible) View.VISIBLE else View.INVISIBLE
            return
        }

        // Returns when the button is already in the requested state or a slide is still running;
        // such a request is dropped, not queued.
        if ((visible && binding.commentsNew.visibility == View.VISIBLE) ||
            (!visible && binding.commentsNew.visibility == View.INVISIBLE) ||
            (animator != null && animator!!.isRunning))
        {
            return
        }

        // Showing slides from width to 0 and hiding slides from 0 to width, so with a width of 300
        // showing runs 300→0.
        animator = ObjectAnimator.ofFloat(this, TRANSLATION_X, if (visible) width.toFloat() else 0f, if (!visible) width.toFloat() else 0f)
        animator!!.duration = 200
        animator!!.interpolator = LinearOutSlowInInterpolator()
        animator!!.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // Puts the layout at its starting offset when the animation begins, so the first
                // frame is already in place.
                translationX = if (visible) width.toFloat() else 0f
            }

            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        animator!!.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // Resets the offset and then applies the final visibility, so a hidden layout
                // rests at translation 0 with invisible children.
                translationX = 0f
                binding.commentsNew.visibility = if (visible) View.VISIBLE else View.INVISIBLE
                binding.commentsNewBadge.visibility = if (visible) View.VISIBLE else View.INVISIBLE
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        animator!!.start()
    }

    /**
     * Scales the badge to 120% around its center and back once, using REVERSE with repeatCount 1,
     * at 200 ms each way.
     */
    private val updateAnimation: Animation by lazy {
        ScaleAnimation(1f, 1.2f, 1f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            duration = 200
            interpolator = LinearOutSlowInInterpolator()
            repeatMode = Animation.REVERSE
            repeatCount = 1
        }
    }
}
