/*
 * Creates tinted resource drawables and GradientDrawable shapes. GradientDrawableBuilder holds a
 * Context and a GradientDrawable. Each setter mutates the drawable, applies one property with dp
 * sizes and color resource ids resolved through the Context, then stores the result back. Both
 * fields must be set before any setter or build is called, which the Context constructor and the
 * factory methods do but the no-argument constructor does not.
 */
package ru.galnelio.core_utils.drawable

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat

import ru.galnelio.core_utils.context.ktx.getDrawableRes
import ru.galnelio.osnova.drawable.SelectorDrawable
import ru.galnelio.core_utils.view.ktx.dpToPxInt

object DrawableHelper {
    @Suppress("SameParameterValue")
    fun getTintedDrawable(value: Int, context: Context, color: Int): Drawable {
        // color is a resource id here, resolved to a color int before tintDrawable is called.
        return tintDrawable(value, context, ContextCompat.getColor(context, color))
    }

    fun tintDrawable(value: Int, context: Context, color: Int): Drawable {
        // If AppCompat returns null, the fallback drawable from getDrawableRes is returned without
        // tint or alpha changes.
        return AppCompatResources.getDrawable(context, value)?.apply {
            // Mutating first keeps the tint and alpha from reaching other drawables that share
            // this resource's constant state.
            mutate()
            // A color of 0 leaves the drawable untinted.
            if (color != 0) setTint(color)
            // This forces full opacity, 255, on every call.
            alpha = (1f * 255).toInt()
        } ?: context.getDrawableRes(value)
    }

    fun newGradientBuilder(context: Context): GradientDrawableBuilder {
        return GradientDrawableBuilder(context)
    }

    fun createGradientBuilder(context: Context, orientation: GradientDrawable.Orientation, vararg colors: Int): GradientDrawableBuilder {
        return GradientDrawableBuilder().apply {
            // The vararg colors become the gradient's colors, replacing the empty drawable left by
            // the no-argument builder.
            drawable = GradientDrawable(orientation, colors)
            this.context = context
        }
    }

    class GradientDrawableBuilder() {
        var context: Context? = null
        var drawable: GradientDrawable? = null

        constructor(context: Context) : this() {
            drawable = GradientDrawable()
            this.context = context
        }

        fun build(): GradientDrawable {
            // build returns the same drawable instance the setters have been changing, so later
            // setter calls still affect it.
            return (drawable?.mutate() as GradientDrawable).also { drawable = it }
        }

        fun setColor(color: Int) {
            with(drawable?.mutate() as GradientDrawable) {
                // color is a resource id, resolved through the stored context.
                setColor(ContextCompat.getColor(context!!, color))
                drawable = this
            }
        }

        fun setCornerRadius(@Suppress("SameParameterValue") radius: Int) {
            with(drawable?.mutate() as GradientDrawable) {
                // radius is given in dp and converted to pixels.
                cornerRadius = dpToPxInt(radius, context!!).toFloat()
                drawable = this
            }
        }

        fun setShape(shape: Int) {
            with(drawable?.mutate() as GradientDrawable) {
                setShape(shape)
                drawable = this
            }
        }

        fun setSize(width: Int, height: Int) {
            with(drawable?.mutate() as GradientDrawable) {
                // width and height are given in dp and converted to pixels.
                setSize(dpToPxInt(width, context!!), dpToPxInt(height, context!!))
                drawable = this
            }
        }

        fun setStroke(width: Int, color: Int) {
            with(drawable?.mutate() as GradientDrawable) {
                // The stroke width is given in dp and the stroke color as a resource id.
                setStroke(
                    dpToPxInt(width, context!!),
                    ContextCompat.getColor(context!!, color)
                )
                drawable = this
            }
        }

        companion object
    }

    class StateListDrawableBuilder {
        var defaultState: SelectorDrawable.DrawableState? = null
        var activeState: SelectorDrawable.DrawableState? = null
    }

}
