/*
 * Scales a value by the width-to-height ratio: scaleByRatio multiplies and rounds up, while
 * scaleToFit divides, truncates and caps the result at max. Both return 0 when width or height is
 * null.
 */
package ru.galnelio.core_utils.view

import kotlin.math.ceil

fun scaleByRatio(
    width: Int?,
    height: Int?,
    value: Int
): Int {
    if (width == null || height == null)
        return 0

    val ratio: Double = width.toDouble() / height.toDouble()

    return ceil(value * ratio).toInt()
}

fun scaleToFit(
    width: Int?,
    height: Int?,
    value: Int,
    max: Int
): Int {
    if (width == null || height == null)
        return 0

    val ratio: Double = width.toDouble() / height.toDouble()
    val x: Int = (value / ratio).toInt()

    return if (x > max) {
        max
    } else {
        x
    }
}
