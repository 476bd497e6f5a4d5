/*
 * Fetches one page of plain or hashtag search results, stores them under the model's
 * search-entries tag, and reloads the items manager's entries from the repository.
 */
package ru.galnelio.osnova.mvvm.model

import ru.galnelio.osnova.mvvm.model.SearchHashtagModel.NoContentException
import ru.galnelio.osnova.sdk.model.OsnovaResult

internal class SearchTagsCoroutine(
    private val page: Int?,
    private val query: String,
    private val model: SearchHashtagModel
) {
    suspend fun run() = with(model) {
        val itemsManager = itemsManager
        val api = api
        val tags = tags
        val entriesRepo = entriesRepo

        // Page 0 resets the hashtag cursor and wipes the stored search entries, so results from a
        // previous search are dropped.
        if (page != null && page == 0) { // first page
            pageIndex = 0
            entriesRepo.clearEntries(tags.searchEntries)
        }

        // Plain queries page by number and throw if page is null. Queries starting with "#" drop
        // that character and page by pageIndex.
        val response = if (!query.startsWith("#")) {
            api.methodsV2.search(query, "relevant", page!!)
        } else {
            api.methodsV2.tag(query.substring(1), pageIndex)
        }

        // A null result returns without changes. An empty list throws, and SearchCoroutine turns
        // that into a footer or the nothing-found state.
        val items = (response.result as OsnovaResult.OsnovaItems?)?.items ?: return

        if (items.isEmpty()) {
            throw NoContentException("No content left.")
        }

        entriesRepo.insertAllV2(items, tags.searchEntries)

        val dbEntries = entriesRepo.loadEntries(tags.searchEntries, 0)

        itemsManager.entries.apply {
            clear()
            addAll(dbEntries)
        }
        itemsManager.updatePostListItems()
        itemsManager.setFooterType(3)

        // The last item's id becomes the cursor for the next hashtag page.
        pageIndex = items.last().id
    }
}
