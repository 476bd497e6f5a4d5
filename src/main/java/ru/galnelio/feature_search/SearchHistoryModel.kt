/*
 * Holds one search history entry as an integer id and its text.
 */
package ru.galnelio.feature_search

data class SearchHistoryModel(
	val id: Int,
	val text: String
)
