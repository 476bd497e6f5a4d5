/*
 * Card-shaped button that shows either a text label or an icon, each described by a State with an
 * id, a background color and a size. applyState is the entry point: it ignores a state whose id
 * matches the current one, sets the layout transition and corner radius, then rebuilds or reuses
 * the child view and animates the background from the old color. It records the new state only at
 * the end, because setIconState and animateBackground read currentState as the previous state.
 */
package ru.galnelio.core_common.view.button

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.LayoutTransition
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.children
import com.google.android.material.card.MaterialCardView
import ru.galnelio.core_utils.color.Color
import ru.galnelio.core_utils.context.ktx.getDrawableRes
import ru.galnelio.core_utils.text.Text
import ru.galnelio.core_utils.view.ktx.dpToPxFloatSystem
import ru.galnelio.core_utils.view.ktx.dpToPxIntSystem

class StateButton : MaterialCardView {

    /**
     * Delegates with defStyle 0.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Null until the first applyState, so the first background is set at once, without animation.
     */
    private var currentState: State? = null

    /**
     * Values are in dp and are converted to pixels when used. Icons use iconSize, horizontalMargin
     * and bottomMargin. Titles use startMargin, topMargin and bottomMargin.
     */
    interface Size {
        val topMargin: Int
        val bottomMargin: Int
        val startMargin: Int
        val horizontalMargin: Int
        val iconSize: Int
        val cornerRadius: Float

        data object Normal : Size {
            override val topMargin: Int = 6
            override val bottomMargin: Int = 7
            override val startMargin: Int = 12
            override val horizontalMargin: Int = 9
            override val iconSize: Int = 20
            override val cornerRadius: Float = 10f
        }

        data object Compact : Size {
            override val topMargin: Int = 4
            override val bottomMargin: Int = 6
            override val startMargin: Int = 8
            override val horizontalMargin: Int = 10
            override val iconSize: Int = 16
            override val cornerRadius: Float = 8f
        }
    }

    sealed interface State {
        /**
         * applyState compares only this id, so a new state with the same id is ignored even if its
         * other fields differ.
         */
        val id: Int

        val backgroundColor: Color
        val size: Size

        class Title(
            override val id: Int,
            val text: Text.Resource,
            val textColor: Color.Resource,
            val textStyle: Int,
            override val backgroundColor: Color,
            override val size: Size = Size.Normal
        ) : State

        class Icon(
            override val id: Int,
            val iconResId: Int,
            val iconTint: Color?,
            override val backgroundColor: Color.Resource,
            val animation: Animation? = null,
            override val size: Size = Size.Normal
        ) : State
    }

    private fun setIconState(state: State.Icon) {
        // Coming from a title or from no state clears the children; staying in icon mode reuses
        // the existing ImageView in place.
        val isIconExist = currentState is State.Icon
        if (!isIconExist) {
            removeAllViews()
        }
        // Takes the first ImageView child when there is one, otherwise creates a view, which is
        // added further down.
        val iconView = children.filterIsInstance<ImageView>().firstOrNull() ?: ImageView(context)
        iconView.apply {
            layoutParams = FrameLayout.LayoutParams(
                dpToPxIntSystem(state.size.iconSize),
                dpToPxIntSystem(state.size.iconSize)
            )
            val params = layoutParams as ViewGroup.MarginLayoutParams
            // Top and bottom both use bottomMargin, so Normal puts 9 dp at the sides and 7 dp
            // above and below a 20 dp icon.
            params.setMargins(
                dpToPxIntSystem(state.size.horizontalMargin),
                dpToPxIntSystem(state.size.bottomMargin),
                dpToPxIntSystem(state.size.horizontalMargin),
                dpToPxIntSystem(state.size.bottomMargin)
            )
            layoutParams = params
            setImageDrawable(context.getDrawableRes(state.iconResId))
            // A null tint leaves the tint of a reused view as it was.
            state.iconTint?.let { color ->
                imageTintList = ColorStateList
                    .valueOf(color.resolve(context))
            }
        }
        if (!isIconExist) {
            addView(iconView)
        } else {
            // A reused view may still run the previous state's animation; clearing it first means
            // only this state's animation, if any, plays.
            iconView.clearAnimation()
        }
        animateBackground(state)
        state.animation?.let {
            iconView.startAnimation(it)
        }
    }

    private fun setTitleState(state: State.Title) {
        // A title always replaces every child with a new TextView.
        removeAllViews()
        val textView = TextView(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            setTextAppearance(state.textStyle)
            // textColor is a resource, so its colorRes is read directly and not resolved.
            setTextColor(context.getColor(state.textColor.colorRes))
            text = state.text.resolve(context.resources)
            val params = layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(
                dpToPxIntSystem(state.size.startMargin),
                dpToPxIntSystem(state.size.topMargin),
                dpToPxIntSystem(state.size.startMargin),
                dpToPxIntSystem(state.size.bottomMargin)
            )
            layoutParams = params
        }
        addView(textView)
        animateBackground(state)
    }

    // Animates from the previous state's background color if there is one, otherwise applies it at once.
    fun animateBackground(state: State) {
        // The old color comes from currentState, so this must run before applyState overwrites it.
        currentState?.backgroundColor?.resolve(context)?.let { startColor ->
            val endColor = state.backgroundColor.resolve(context)
            ValueAnimator.ofObject(ArgbEvaluator(), startColor, endColor).apply {
                // The fade runs 250 ms, and each call starts its own animator.
                duration = 250L
                addUpdateListener { setCardBackgroundColor(it.animatedValue as Int) }
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        // Sets the exact target color once the fade ends.
                        this@StateButton.setCardBackgroundColor(state.backgroundColor.resolve(context))
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }
                })
                start()
            }
            return
        }
        setCardBackgroundColor(state.backgroundColor.resolve(context))
    }

    private fun setupCardWithSize(size: Size) {
        // Corner radius comes from the state's size, converted from dp, for example 10 dp for
        // Normal.
        radius = dpToPxFloatSystem(size.cornerRadius)
    }

    /**
     * Animates size changes of the card and of the views left behind after a removal, while adding
     * and removing views happens without animation.
     */
    private val layoutTransition = LayoutTransition().apply {
        enableTransitionType(LayoutTransition.CHANGING)
        enableTransitionType(LayoutTransition.CHANGE_DISAPPEARING)
        disableTransitionType(LayoutTransition.APPEARING)
        disableTransitionType(LayoutTransition.DISAPPEARING)
        disableTransitionType(LayoutTransition.CHANGE_APPEARING)
    }

    init {
        // The card stays flat and has no shadow.
        cardElevation = 0f
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    private fun setupLayoutTransition(enable: Boolean) {
        if (enable) {
            // The transition is set on every call, so enableAnimation affects only this change.
            setLayoutTransition(layoutTransition)
        } else {
            setLayoutTransition(null)
        }
    }

    fun applyState(state: State, enableAnimation: Boolean) {
        // A repeated id does nothing, so applying a Title with id 1 twice leaves the views and
        // background untouched.
        if (currentState?.id == state.id) {
            return
        }
        setupLayoutTransition(enableAnimation)
        setupCardWithSize(state.size)
        when (state) {
            is State.Icon -> setIconState(state)
            is State.Title -> setTitleState(state)
        }
        // Stored last because the setters above read the previous state.
        currentState = state
    }
}
