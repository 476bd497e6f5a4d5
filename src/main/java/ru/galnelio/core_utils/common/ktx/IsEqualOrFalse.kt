/*
 * Compares two nullable values and returns false whenever either side is null, even when both are.
 */
package ru.galnelio.core_utils.common.ktx

infix fun <T> T?.isEqualOrFalse(other: T?): Boolean {
    return this != null && other != null && this == other
}
