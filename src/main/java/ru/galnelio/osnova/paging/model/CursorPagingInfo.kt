package ru.galnelio.osnova.paging.model

/**
 * One loaded page and the cursor of the next one; null or empty ends the list.
 */
data class CursorPagingInfo<T>(val cursor: String?, val items: List<T>)
