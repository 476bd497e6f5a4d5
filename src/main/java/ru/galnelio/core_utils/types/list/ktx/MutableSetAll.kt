/*
 * Replaces a mutable list's whole contents with those of another list.
 */
package ru.galnelio.core_utils.types.list.ktx

fun <T> MutableList<T>.setAll(it: List<T>) {
    clear()
    addAll(it)
}
