/*
 * A state list drawable built from up to three optional DrawableState entries: disabled, pressed
 * (reused for focused) and default. On every state change, onStateChange picks one entry and
 * applies its tint and alpha to the whole drawable. The superclass then selects the image by the
 * registered state specs. DrawableState is a chained builder that holds a wrapped drawable, a
 * resolved tint color and an alpha from 0 to 1.
 */
package ru.galnelio.osnova.drawable

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

class SelectorDrawable(
    private val defaultState: DrawableState?,
    private val pressedState: DrawableState?,
    private val disabledState: DrawableState?
) : StateListDrawable() {
    init {
        // Entries without a drawable are never registered. The order of addState matters because
        // StateListDrawable uses the first spec that matches, so the disabled entry must come
        // first.
        if (disabledState?.isEmpty() == false) addState(
            intArrayOf(-android.R.attr.state_enabled),
            disabledState.getDrawable()
        )
        if (pressedState?.isEmpty() == false) {
            addState(
                intArrayOf(android.R.attr.state_pressed),
                pressedState.getDrawable()
            )
            // The pressed drawable is registered a second time for the focused state, so a focused
            // view looks the same as a pressed one.
            addState(
                intArrayOf(android.R.attr.state_focused),
                pressedState.getDrawable()
            )
        }
        if (defaultState?.isEmpty() == false) {
            // An empty spec matches any state, so it has to be added last or it would hide the
            // entries after it.
            addState(
                intArrayOf(),
                defaultState.getDrawable()
            )
        }
    }

    fun applyState(state: DrawableState?) {
        if (state != null) {
            // A tint of 0 means no tint was set, so the tint list is cleared instead of tinting to
            // transparent black.
            state.getTint().takeIf { it != 0 }?.let {
                DrawableCompat.setTint(this, it)
            } ?: DrawableCompat.setTintList(this, null)

            // Alpha is scaled from the range 0–1 to 0–255; for example 0.5 becomes 127 after
            // truncation.
            alpha = (state.getAlpha() * 255).toInt()
        }
    }

    /**
     * A view that is not enabled takes the disabled state; otherwise the first pressed or focused
     * attribute decides the state, and failing that the default state applies.
     */
    override fun onStateChange(states: IntArray): Boolean {
        var newState = defaultState
        if (android.R.attr.state_enabled !in states) newState = disabledState
        else for (state in states) {
            if (state == android.R.attr.state_pressed || state == android.R.attr.state_focused) {
                newState = pressedState
                break
            } else if (state == -android.R.attr.state_enabled) {
                newState = disabledState
                break
            }
        }

        // A null entry, meaning that state was not supplied, leaves the tint and alpha from the
        // previous state in place.
        applyState(newState)
        return super.onStateChange(states)
    }

    /**
     * Each setter returns this, so calls can be chained after create.
     */
    class DrawableState(private val context: Context) {
        companion object {
            fun create(context: Context) = DrawableState(context)
        }

        private var drawable: Drawable? = null
        private var alpha: Float = 1.0f
        private var tint: Int = 0

        fun getAlpha() = alpha
        fun getTint() = tint
        fun getDrawable() = drawable

        fun isEmpty() = drawable == null

        fun setDrawable(drawable: Drawable?): DrawableState {
            drawable?.run {
                // A null argument keeps the current drawable, so isEmpty stays true if no drawable
                // was ever set.
                this@DrawableState.drawable = DrawableCompat.wrap(this)
            }
            return this
        }

        fun setTint(@ColorRes color: Int): DrawableState {
            // The color resource is resolved to an ARGB int at the time of this call, using the
            // stored context.
            this.tint = ContextCompat.getColor(context, color)
            return this
        }

        fun setDrawableRes(@DrawableRes res: Int): DrawableState {
            setDrawable(ContextCompat.getDrawable(context, res))
            return this
        }
    }
}
