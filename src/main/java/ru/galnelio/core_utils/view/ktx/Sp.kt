/*
 * Converts sp to whole pixels with the context's display metrics, so the user's font scale
 * applies; 0 returns early.
 */
package ru.galnelio.core_utils.view.ktx

import android.content.Context
import android.util.TypedValue

fun spToPx(
    sp: Int,
    context: Context
): Int {
    if (sp == 0)
        return 0

    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP, sp.toFloat(), context.resources.displayMetrics
    ).toInt()
}
