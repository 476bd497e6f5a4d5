package ru.galnelio.core_utils.color

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * A colour given either as a resource or as a ready ARGB value.
 */
sealed interface Color {
    data class Resource(@ColorRes val colorRes: Int) : Color {
        override fun resolve(context: Context) = ContextCompat.getColor(context, colorRes)
    }

    data class Raw(@ColorInt val color: Int) : Color {
        override fun resolve(context: Context) = color
    }

    @ColorInt
    fun resolve(context: Context): Int
}
