/*
 * Shows one avatar image loaded by Picasso, centred in a FrameLayout, with a small round indicator
 * dot pinned to the bottom-end corner above it. `load` fetches and crops the picture into the
 * inner image view with a circle or rounded-rectangle frame and the matching placeholder.
 * `setIndicatorVisible` shows or hides the dot, either at once or with a scale animation. Only one
 * indicator animation is kept in `indicatorAnimator`, and it is finished before any new change
 * starts.
 */
package ru.galnelio.osnova.view.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator

import com.squareup.picasso.Picasso

import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.ktx.dipToPx
import ru.galnelio.osnova.ktx.dipToPxInt
import ru.galnelio.osnova.util.helper.DrawableHelper
import ru.galnelio.osnova.util.picasso.CircleTransformation
import ru.galnelio.osnova.util.picasso.RoundedTransformation

class AvatarView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {

    enum class Transform {
        CIRCLE,
        SQUARE
    }

    private var imageView: AppCompatImageView? = null
    private var indicator: View? = null
    /**
     * Size in dp that the dot's size is derived from: the dot is (6 + 2) = 8 dp square.
     */
    private var indicatorPadding = 6
    /**
     * Holds the last started indicator animation so a later call can end it before applying a new
     * state.
     */
    private var indicatorAnimator: Animator? = null

    init {
        imageView = AppCompatImageView(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER
            }
        }
        // Added before the indicator, so the dot is drawn on top of the image.
        addView(imageView)
        indicator = View(context).apply {
            layoutParams = FrameLayout.LayoutParams((indicatorPadding + 2).dipToPxInt(context), (indicatorPadding + 2).dipToPxInt(context)).apply { gravity = Gravity.BOTTOM or Gravity.END }
            // The dot is an oval filled with the positive button colour, with a thin stroke in the
            // item background colour so it stands out against the avatar.
            background = DrawableHelper.gradientBuilder(context).apply {
                setShape(GradientDrawable.OVAL)
                setColorRes(R.color.osnova_theme_skins_ButtonPrimaryPositive)
                setStroke(1, R.color.osnova_theme_skins_ItemsBackground)
            }.build()
        }
        addView(indicator)
    }

    /**
     * Width and height are in dp and are converted to pixels for resizing, so 40 gives a 40 dp
     * crop. Returns this so calls can be chained.
     */
    fun load(transform: Transform, path: String?, width: Int, height: Int): AvatarView {
        // A null or empty path is swapped for a fixed URL, so Picasso always receives a non-empty
        // string and falls back to the error drawable rather than being handed an empty path.
        val _path = if (path.isNullOrEmpty()) "http://null" else path
        Picasso.get()
            .load(_path)
            .resize(width.dipToPxInt(context), height.dipToPxInt(context))
            .centerCrop()
            .transform(
                if (transform == Transform.CIRCLE) {
                    CircleTransformation(
                        ContextCompat.getColor(context, R.color.osnova_theme_skins_Stroke),
                        1.dipToPxInt(context)
                    )
                } else {
                    // The SQUARE shape gets a 1 dp stroke with 1 dp corner rounding. CIRCLE gets a
                    // 1 dp circular stroke in the same colour.
                    RoundedTransformation(
                        ContextCompat.getColor(context, R.color.osnova_theme_skins_Stroke),
                        1f.dipToPx(context),
                        1f.dipToPx(context)
                    )
                }
            )
            .placeholder(if (transform == Transform.CIRCLE) R.drawable.osnova_common_circle_placeholder else R.drawable.osnova_common_rectangle_placeholder)
            .error(if (transform == Transform.CIRCLE) R.drawable.osnova_common_circle_placeholder else R.drawable.osnova_common_rectangle_placeholder)
            .into(imageView)
        return this
    }

    /**
     * With animate true the dot scales from 0 to 1 to show it, or from 1 to 0 to hide it, over 200
     * ms. With animate false it switches straight to VISIBLE or GONE.
     */
    fun setIndicatorVisible(visible: Boolean, animate: Boolean) {
        // end() jumps a running animation to its final state and fires its end listener, so a
        // pending hide reaches GONE before the state checks below read the visibility.
        if (indicatorAnimator?.isStarted == true) indicatorAnimator?.end()
        // The two checks skip the call when the dot is already VISIBLE and should be shown, or
        // already GONE and should be hidden. A dot that is INVISIBLE still takes either path.
        if (indicator?.visibility != View.VISIBLE || !visible)
            if (indicator?.visibility != View.GONE || visible)
                if (animate) {
                    val animation = ObjectAnimator.ofPropertyValuesHolder(
                        indicator,
                        PropertyValuesHolder.ofFloat(SCALE_X, if (visible) 0f else 1f, if (visible) 1f else 0f),
                        PropertyValuesHolder.ofFloat(SCALE_Y, if (visible) 0f else 1f, if (visible) 1f else 0f)
                    ).apply {
                        duration = 200
                        interpolator = LinearOutSlowInInterpolator()
                        addListener(object : Animator.AnimatorListener {
                            override fun onAnimationRepeat(animator: Animator) {}
                            override fun onAnimationEnd(animator: Animator) {}
                            override fun onAnimationCancel(animator: Animator) {}
                            // For a show, the scale is set to 0 before the dot becomes visible, so
                            // it does not flash at full size for a frame.
                            override fun onAnimationStart(animator: Animator) {
                                if (visible) {
                                    indicator?.apply {
                                        scaleX = 0f
                                        scaleY = 0f
                                        isVisible = true
                                    }
                                }
                            }
                        })
                        addListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(animation: Animator) {}
                            // For a hide, the scale is reset to 1 after the dot becomes GONE, so a
                            // later non-animated show displays it at full size.
                            override fun onAnimationEnd(animator: Animator) {
                                if (!visible) {
                                    indicator?.apply {
                                        scaleX = 1f
                                        scaleY = 1f
                                        isGone = true
                                    }
                                }
                            }

                            override fun onAnimationCancel(animation: Animator) {}
                            override fun onAnimationRepeat(animation: Animator) {}
                        })
                    }
                    indicatorAnimator = animation
                    animation.start()
                } else {
                    indicator?.isVisible = visible
                }
    }
}
