/*
 * Returns the view's top-left corner in screen pixels as a Point.
 */
package ru.galnelio.core_utils.view.ktx

import android.graphics.Point
import android.view.View

fun View.getScreenPoint(): Point {
    val location = IntArray(2)

    getLocationOnScreen(location)

    return Point(
        location[0],
        location[1]
    )
}
