/*
 * Drawable helpers: recolor a drawable through an SRC_IN color filter, apply that recoloring to an
 * array of drawables while skipping nulls, and render any drawable into a bitmap.
 */
package ru.galnelio.osnova.ktx

import android.graphics.Bitmap
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build

import androidx.annotation.ColorInt

fun Drawable.setFilterColor(@ColorInt color: Int) {
    // mutate keeps the filter from changing other drawables that share the same constant state.
    val wrapperDrawable = mutate()

    // BlendModeColorFilter exists only from API 29. SRC_IN keeps the drawable's alpha shape and
    // replaces its colors.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        wrapperDrawable.colorFilter = BlendModeColorFilter(color, BlendMode.SRC_IN)
    } else {
        wrapperDrawable.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
    }
}

fun Array<Drawable?>.setTint(color: Int) {
    forEach { drawable ->
        drawable?.setFilterColor(color)
    }
}

fun Drawable.toBitmap(): Bitmap {
    if (this is BitmapDrawable) {
        // This is the drawable's own bitmap, not a copy.
        return bitmap
    }

    // Drawables without an intrinsic size, such as plain colors reporting -1, are drawn into a 1×1
    // bitmap.
    val bitmap = if (intrinsicWidth <= 0 || intrinsicHeight <= 0) {
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    } else {
        Bitmap.createBitmap(
            intrinsicWidth, intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
    }

    val canvas = Canvas(bitmap)
    // The bounds are set to the bitmap size so drawing fills it, and this replaces the drawable's
    // previous bounds.
    setBounds(0, 0, canvas.width, canvas.height)
    draw(canvas)
    return bitmap
}
