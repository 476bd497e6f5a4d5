/*
 * Wraps a suspending offset/limit/sorting-value request as a forward-only PagingSource. The last
 * sorting value of each page becomes the anchor that the next request continues after.
 */
package ru.galnelio.osnova.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import ru.galnelio.osnova.paging.model.PagingInfo
import ru.galnelio.osnova.paging.model.PositionPagingKey

/**
 * Pages a list that the server continues after the last item's sorting value. A failed request
 * becomes an error page.
 */
class SortingValuePagingSource<T : Any>(
    private val request: suspend (offset: Int, limit: Int, sortingValue: Double?) -> PagingInfo<T>
) : PagingSource<PositionPagingKey, T>() {
    override suspend fun load(params: LoadParams<PositionPagingKey>): LoadResult<PositionPagingKey, T> = try {
        val key = params.key ?: PositionPagingKey()
        val info = request(key.page * params.loadSize, params.loadSize, key.sortingValue)
        // An empty page or a null last value ends the list. Otherwise page 0 that ends at 12.5
        // leads to page 1, requested after 12.5.
        val next = if (info.items.isEmpty() || info.lastSortingValue == null) null else PositionPagingKey(key.page + 1, info.lastSortingValue)
        LoadResult.Page(info.items, null, next)
    } catch (e: Exception) {
        LoadResult.Error(e)
    }

    /**
     * A null refresh key makes a refresh start again from page 0 with no sorting value.
     */
    override fun getRefreshKey(state: PagingState<PositionPagingKey, T>): PositionPagingKey? = null
}
