package ru.galnelio.osnova.util

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources

fun getDrawableCompat(context: Context, @DrawableRes id: Int): Drawable? = AppCompatResources.getDrawable(context, id)

// Stands in for a drawable that could not be loaded: an empty, transparent one.
fun Context.getFallbackDrawable(@DrawableRes id: Int): Drawable = ColorDrawable(android.graphics.Color.TRANSPARENT)
