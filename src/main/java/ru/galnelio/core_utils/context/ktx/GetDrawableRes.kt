/*
 * Loads a drawable through AppCompatResources and falls back to the deprecated
 * Resources.getDrawable only when AppCompat returns null.
 */
package ru.galnelio.core_utils.context.ktx

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable

import androidx.appcompat.content.res.AppCompatResources

@Suppress("DEPRECATION")
@SuppressLint("UseCompatLoadingForDrawables")
fun Context.getDrawableRes(resId: Int): Drawable =
    AppCompatResources.getDrawable(this, resId) ?: resources.getDrawable(resId)
