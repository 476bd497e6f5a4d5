package ru.galnelio.osnova.paging.model

/**
 * Default key is page 0 with no sorting value.
 */
data class PositionPagingKey(
    val page: Int = 0,
    val sortingValue: Double? = null
)
