package ru.galnelio.osnova.adapter

/**
 * Told after the adapter's items change; type 1: items came in at the top, 2: items changed.
 */
interface ChangeItemsCallback {
    fun onChange(type: Int)
}
