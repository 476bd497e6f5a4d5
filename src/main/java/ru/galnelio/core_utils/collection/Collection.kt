/*
 * Reports whether every Boolean in the collection is true, and an empty collection counts as true.
 */
package ru.galnelio.core_utils.collection

fun Collection<Boolean>.allTrue(): Boolean {
    if (isEmpty()) return true
    forEach { if (!it) return false }

    return true
}
