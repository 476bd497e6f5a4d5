package ru.galnelio.osnova.paging.model

/**
 * Where the next page of a search resumes: the last post's id and sorting value; nulls start from
 * the first page.
 */
data class PaginationParams(val lastId: Int?, val lastSortingValue: Double?)
