/*
 * Converts dp to pixels via TypedValue. The deprecated pair uses a context's display metrics and
 * returns 0 early for 0, while the System pair uses the system resources' metrics.
 */
package ru.galnelio.core_utils.view.ktx

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue

@Suppress("DEPRECATION")
@Deprecated("Is deprecated")
fun dpToPxFloat(
    dp: Float,
    context: Context
): Float {
    if (dp == 0f)
        return 0f

    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics
    )
}

@Suppress("DEPRECATION")
@Deprecated("Is deprecated")
fun dpToPxInt(
    dp: Int,
    context: Context
): Int {
    if (dp == 0)
        return 0

    // toInt truncates: 3 dp at a density of 2.625 is 7.875 px and becomes 7.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics
    ).toInt()
}

fun dpToPxFloatSystem(
    dp: Float
): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics
    )
}

fun dpToPxIntSystem(
    dp: Int
): Int {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), Resources.getSystem().displayMetrics
    ).toInt()
}
