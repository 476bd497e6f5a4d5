/*
 * Turns a suspending offset/limit/cursor request into Paging pages that only grow forward. Each
 * load asks for the key's page times loadSize items from the key's cursor, and the cursor the
 * server returns becomes part of the next key.
 */
package ru.galnelio.osnova.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import ru.galnelio.osnova.paging.model.CursorPagingInfo
import ru.galnelio.osnova.paging.model.CursorPositionPagingKey

/**
 * Pages a list that the server continues from a cursor. A failed request becomes an error page.
 */
class CursorPagingSource<T : Any>(
    private val request: suspend (offset: Int, limit: Int, cursor: String?) -> CursorPagingInfo<T>
) : PagingSource<CursorPositionPagingKey, T>() {
    override suspend fun load(params: LoadParams<CursorPositionPagingKey>): LoadResult<CursorPositionPagingKey, T> = try {
        val key = params.key ?: CursorPositionPagingKey()
        // For example, page 2 with loadSize 20 asks for offset 40, limit 20, passing along the
        // cursor stored in the key.
        val info = request(key.page * params.loadSize, params.loadSize, key.currentCursor)
        val next = if (info.items.isEmpty() || info.cursor.isNullOrEmpty()) null
        else CursorPositionPagingKey(key.page + 1, info.cursor, key.currentCursor)
        LoadResult.Page(info.items, null, next)
    } catch (e: Exception) {
        LoadResult.Error(e)
    }

    /**
     * With no refresh key, a refresh loads with a null key, so it restarts from the default key
     * built above.
     */
    override fun getRefreshKey(state: PagingState<CursorPositionPagingKey, T>): CursorPositionPagingKey? = null
}
