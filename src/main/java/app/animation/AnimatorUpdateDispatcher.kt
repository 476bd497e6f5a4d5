/*
 * Forwards each frame of a ValueAnimator to one of nine view or drawable targets, picked by the
 * integer type given at construction. On each frame, onAnimationUpdate casts target to the class
 * that type expects and writes the animator's current value or fraction into it. A target of the
 * wrong class for its type throws ClassCastException on the first frame. The dispatcher holds only
 * target and type, so one instance serves one animator and target pair.
 */
package app.animation

import android.animation.ValueAnimator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.ColorUtils
import androidx.drawerlayout.widget.DrawerLayout
import androidx.media3.ui.DefaultTimeBar
import com.galnelio.app_debug.view.StageIndicatorView
import com.google.android.material.animation.AnimationUtils
import com.google.android.material.internal.ClippableRoundedCornerLayout
import com.google.android.material.navigation.DrawerLayoutUtils
import com.google.android.material.progressindicator.DeterminateDrawable
import ru.galnelio.core_common.view.button.StateButton
import ru.galnelio.osnova.util.design.BounceBackItemTouchHelper
import ru.galnelio.osnova.view.widget.comments.CommentCreateView

/**
 * Types 0 to 7 each have their own branch, and any other value, negatives included, falls into the
 * DeterminateDrawable branch.
 */
class AnimatorUpdateDispatcher(val target: Any, val type: Int) :
    ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (type) {
            0 -> {
                with(target as DefaultTimeBar) {
                    // animatedValue is cast to Float, so this branch needs a float animator; an
                    // int animator throws here.
                    F = animation.animatedValue as Float
                    invalidate(a)
                }
            }

            1 -> {
                with(target as DrawerLayout) {
                    val alpha = DrawerLayoutUtils.a
                    setScrimColor(
                        ColorUtils.e(
                            -0x67000000,
                            AnimationUtils.c(animation.animatedFraction, alpha, 0)
                        )
                    )
                }
            }

            2 -> {
                with(target as StageIndicatorView) {
                    rotationAngle = animation.animatedValue as Float
                    // invalidate requests a redraw so the new angle gets drawn.
                    invalidate()
                }
            }

            3 -> {
                with(target as CommentCreateView) {
                    // The value becomes the reply view's height in pixels, so the animator must
                    // produce Int values.
                    val value = animation.animatedValue as Int
                    val params = binding.commentReplyView.layoutParams
                    params.height = value
                    // The params object is assigned back because setting layoutParams requests a
                    // new layout, and changing height on the object alone does not.
                    binding.commentReplyView.layoutParams = params
                }
            }

            4 -> {
                with(target as StateButton) {
                    // animatedValue must be an Int colour, as an argb animator produces.
                    setCardBackgroundColor(animation.animatedValue as Int)
                }
            }

            5 -> {
                with(target as BounceBackItemTouchHelper.RecoverAnimation) {
                    // Uses animatedFraction, the interpolated progress, so the animator's own
                    // values do not matter here.
                    fraction = animation.animatedFraction
                }
            }

            6 -> {
                with(target as ConstraintLayout) {
                    setBackgroundColor(animation.animatedValue as Int)
                }
            }

            7 -> {
                with(target as ClippableRoundedCornerLayout) {
                    // The value must be a FloatArray, and it is passed on each frame with the
                    // layout's current left, top, right and bottom.
                    val value = animation.animatedValue as FloatArray
                    a(left, top, right, bottom, value)
                }
            }

            else -> {
                // Unlike the other branches, this one reads nothing from the animation argument
                // and uses only the drawable's own members.
                with(target as DeterminateDrawable) {
                    val animatedValue = u.animatedFraction
                    q.e = v.getInterpolation(animatedValue)
                }
            }
        }
    }
}
