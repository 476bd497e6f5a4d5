package ru.galnelio.osnova.paging.model

/**
 * One loaded page and the sorting value the next page starts after; null ends the list.
 */
data class PagingInfo<T>(val items: List<T>, val lastSortingValue: Double?)
