/*
 * Wraps a block payload with the id of its entry and whether it is shown inside an entry.
 */
package ru.galnelio.osnova.view.widget.blocks.base

data class BlockData<T>(
    val block: T,
    val entryId: Int = 0,
    val inEntry: Boolean = false,
)
