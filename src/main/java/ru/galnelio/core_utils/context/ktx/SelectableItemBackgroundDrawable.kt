/*
 * Builds the theme's selectableItemBackground ripple and can layer it over a solid color.
 * withColor takes a color resource id and uses null for no color. withColorValue takes an already
 * resolved color int and uses 0 for no color. When a color is given, the ColorDrawable sits
 * beneath the ripple in the LayerDrawable.
 */
package ru.galnelio.core_utils.context.ktx

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable

import androidx.core.content.ContextCompat

import ru.artrobot.siliconrus.R

/*
* Selectable item background drawable
 */
fun Context.withColor(color: Int?): Drawable? {
    val attrs = obtainStyledAttributes(intArrayOf(R.attr.selectableItemBackground))
    val rippleDrawable = attrs.getDrawable(0)
    // The TypedArray is recycled right after the drawable is read, because it must not be used
    // after recycle.
    attrs.recycle()

    return if (color == null) {
        rippleDrawable
    } else {
        // Here color is a resource id, resolved to an int before it is layered.
        val colorInt = ContextCompat.getColor(this, color)
        LayerDrawable(arrayOf(ColorDrawable(colorInt), rippleDrawable))
    }
}

fun withColorValue(color: Int, context: Context): Drawable? {
    val attrs = context.obtainStyledAttributes(intArrayOf(R.attr.selectableItemBackground))
    val rippleDrawable = attrs.getDrawable(0)
    attrs.recycle()

    // Because 0 means no color, fully transparent black (0x00000000) gives the bare ripple rather
    // than a layered drawable.
    return if (color == 0) {
        rippleDrawable
    } else {
        LayerDrawable(arrayOf(ColorDrawable(color), rippleDrawable))
    }
}
