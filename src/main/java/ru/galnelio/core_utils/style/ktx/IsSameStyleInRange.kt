package ru.galnelio.core_utils.style.ktx

import ru.galnelio.core_utils.style.StringStyle

/**
 * Check the other style by type and ranges intersection
 */
fun StringStyle.isSameStyleInRange(other: StringStyle): Boolean {
    val typesIsEqual = javaClass == other.javaClass
    // Only indices strictly between other's first and last count, so 0..5 and 5..9 do not
    // intersect.
    val rangesAreIntersect = range.any { i ->
        i < other.range.last && other.range.first + 1 <= i
    }
    return typesIsEqual && rangesAreIntersect
}
