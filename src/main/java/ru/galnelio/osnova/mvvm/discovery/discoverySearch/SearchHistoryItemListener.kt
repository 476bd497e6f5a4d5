package ru.galnelio.osnova.mvvm.discovery.discoverySearch

import ru.galnelio.feature_search.SearchHistoryModel

/**
 * A tap on a search history row: delete is true for its remove button.
 */
interface SearchHistoryItemListener {
    fun onClick(item: SearchHistoryModel, delete: Boolean)
}
