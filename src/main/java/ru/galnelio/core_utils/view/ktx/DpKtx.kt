/*
 * Receiver forms that pass this number on to the top-level dp conversions; the two context-taking
 * forms silence their deprecation warnings.
 */
package ru.galnelio.core_utils.view.ktx

import android.content.Context

// Receiver forms of the conversions in Dp.kt.

@Suppress("DEPRECATION")
fun Float.dpToPxFloat(context: Context): Float = dpToPxFloat(this, context)

@Suppress("DEPRECATION")
fun Int.dpToPxInt(context: Context): Int = dpToPxInt(this, context)

fun Float.dpToPxFloatSystem(): Float = dpToPxFloatSystem(this)

fun Int.dpToPxIntSystem(): Int = dpToPxIntSystem(this)
