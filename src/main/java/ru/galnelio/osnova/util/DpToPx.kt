/*
 * Pixel conversions for dp and sp in Float and Int forms, all delegating to the ktx helpers.
 */
package ru.galnelio.osnova.util

import android.content.Context
import ru.galnelio.osnova.ktx.dipToPx
import ru.galnelio.osnova.ktx.dipToPxInt
import ru.galnelio.osnova.ktx.spToPxInt

fun dpToPx(dp: Float, context: Context): Float = dipToPx(dp, context)

fun dpToPx(dp: Int, context: Context): Int = dipToPxInt(dp, context)

/**
 * Without this name, the extension and dpToPx(Int, Context) above would both compile to a static
 * dpToPx(int, Context) and clash.
 */
@JvmName("dpToPxOf")
fun Int.dpToPx(context: Context): Int = dipToPxInt(this, context)

fun spToPx(sp: Int, context: Context): Int = spToPxInt(sp, context)
