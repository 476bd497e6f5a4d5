package ru.galnelio.core_common.compose.substrate

import android.graphics.Color

/** This hex colour ("aabbcc" or "#aabbcc") with the size; without a readable colour, only the size. */
fun String?.asSizableColorfulOrSizable(width: Int, height: Int): Substrate =
    this?.let { runCatching { Color.parseColor(if (it.startsWith("#")) it else "#$it") }.getOrNull() }
        ?.let { Substrate.SizableColorful(width, height, it) }
        ?: Substrate.Sizable(width, height)

fun asSubstrate(height: Int, width: Int, color: String?): Substrate = color.asSizableColorfulOrSizable(width, height)
