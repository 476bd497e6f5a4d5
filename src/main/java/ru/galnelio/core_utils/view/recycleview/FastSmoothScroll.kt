/*
 * Holds one shared scroll speed factor constant.
 */
package ru.galnelio.core_utils.view.recycleview

object FastSmoothScroll {
    const val scrollSpeedFactor = 3.0
}
