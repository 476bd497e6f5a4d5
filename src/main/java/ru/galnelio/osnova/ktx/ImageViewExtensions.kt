/*
 * Tints the image with a color resource through an SRC_IN color filter, or clears the filter when
 * given null.
 */
package ru.galnelio.osnova.ktx

import android.graphics.PorterDuff
import android.widget.ImageView

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

fun ImageView.setTint(@ColorRes color: Int?) {
    color?.let {
        setColorFilter(ContextCompat.getColor(context, color), PorterDuff.Mode.SRC_IN)
    } ?: setColorFilter(null)
}
