/*
 * Paging key holding a page index and the current and previous cursors.
 */
package ru.galnelio.osnova.paging.model

data class CursorPositionPagingKey(
    val page: Int = 0,
    val currentCursor: String? = null,
    val prevCursor: String? = null
)
