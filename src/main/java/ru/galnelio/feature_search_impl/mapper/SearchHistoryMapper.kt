/*
 * Converts a database search-history row into the feature's SearchHistoryModel by copying only its
 * id and text. It has no dependencies, so injection can construct it directly.
 */
package ru.galnelio.feature_search_impl.mapper

import javax.inject.Inject
import ru.galnelio.core_utils.mapper.Mapper
import ru.galnelio.feature_search.SearchHistoryModel
import ru.galnelio.osnova.db.entities.SearchHistoryDb

class SearchHistoryMapper @Inject constructor() : Mapper<SearchHistoryDb, SearchHistoryModel> {
    override fun convert(data: SearchHistoryDb): SearchHistoryModel =
        data.run { SearchHistoryModel(searchHistoryId, text) }
}
