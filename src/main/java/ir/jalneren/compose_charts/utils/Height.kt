/*
 * Converts a value to a height in proportion to where it lies between min and max.
 */
package ir.jalneren.compose_charts.utils

internal fun a(max: Double, min: Double, height: Float, value: Float): Double {
    // For example, with min 0, max 200 and value 50 the ratio is 0.25, so a height of 400 gives
    // 100.
    val ratio = (value - min) / (max - min)
    return height * ratio
}
