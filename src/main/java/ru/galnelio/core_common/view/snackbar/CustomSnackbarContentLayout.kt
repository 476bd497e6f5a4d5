/*
 * Holds the bar's visible content: a FrameLayout wrapping one ConstraintLayout container, into
 * which CustomSnackbar.make places the element views. The container carries the background,
 * minimum height, margins and padding. As the bar's content view callback, the layout fades the
 * container's alpha in and out. constrainChain is the helper make uses to line views up from one
 * edge.
 */
package ru.galnelio.core_common.view.snackbar

import android.content.Context
import android.view.View
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

import com.google.android.material.snackbar.ContentViewCallback

import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.view.snackbar.items.SnackbarElement
import ru.galnelio.core_utils.view.ktx.dpToPxInt

class CustomSnackbarContentLayout(context: Context) : FrameLayout(context, null), ContentViewCallback {

    companion object {
        /**
         * Chains views inward from one edge: index 0 attaches its side to the parent's same side,
         * and each later view attaches its side to the previous view's other side. With side END
         * and other START, views [X, Y] put X at the parent end and Y just left of X. An empty
         * list adds no constraints.
         */
        fun constrainChain(
            set: ConstraintSet,
            views: List<ContentView>,
            side: Int,
            other: Int
        ) {
            views.forEachIndexed { index, content ->
                val view = content.view

                val (id, id_side) = when (index) {
                    0    -> ConstraintSet.PARENT_ID to side
                    else -> views[index - 1].view.id to other
                }

                // Chained views wrap their content, so they keep their natural size; only middle
                // views stretch.
                set.constrainWidth(view.id, ConstraintSet.WRAP_CONTENT)
                set.constrainHeight(view.id, ConstraintSet.WRAP_CONTENT)
                set.connect(view.id, side, id, id_side)
                set.connect(view.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                set.connect(view.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            }
        }
    }

    /**
     * Pairs an element's view with its place in the row, so make can group views by position.
     */
    data class ContentView(val view: View, val position: SnackbarElement.Position)

    /**
     * A single interpolator instance is reused by both fades.
     */
    val interpolator = FastOutSlowInInterpolator()

    /**
     * Receives every element view and carries the visible background; the outer frame itself stays
     * unstyled.
     */
    val container = ConstraintLayout(context)

    init {
        with(this) {
            val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            layoutParams = params

            addView(container)
        }

        container.apply {
            background = ContextCompat.getDrawable(context, R.drawable.bg_snackbar)
            // Keeps the container at least 44dp tall even when every element is shorter.
            minHeight = dpToPxInt(44, context)

            val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            // The container is inset 12dp from the frame's sides and 8dp from its top and bottom.
            params.setMargins(
                dpToPxInt(12, context),
                dpToPxInt(8, context),
                dpToPxInt(12, context),
                dpToPxInt(8, context)
            )
            layoutParams = params

            setPadding(
                dpToPxInt(8, context), dpToPxInt(2, context),
                dpToPxInt(8, context), dpToPxInt(2, context)
            )
        }

    }

    // The content fades in and out with the bar.
    override fun animateContentIn(delay: Int, duration: Int) = fade(0f, 1f, delay, duration)

    override fun animateContentOut(delay: Int, duration: Int) = fade(1f, 0f, delay, duration)

    /**
     * Alpha is set to the start value at once, so during the delay the content stays hidden for a
     * fade in, or fully shown for a fade out.
     */
    private fun fade(from: Float, to: Float, delay: Int, duration: Int) {
        container.alpha = from
        container.animate().alpha(to).setDuration(duration.toLong()).setStartDelay(delay.toLong())
            .setInterpolator(interpolator).start()
    }
}
