/*
 * Replaces the items manager's entries with one freshly loaded page for the current tag, rebuilds
 * list items, then publishes all items; any throwable is logged and swallowed.
 */
package ru.galnelio.osnova.mvvm.model

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

suspend fun SearchHashtagModel.refreshPage(page: Int) = try {
    // Loading and replacing the entries both happen on the IO dispatcher
    withContext(Dispatchers.IO) {
        val newPage = entriesRepo.loadEntries(tags.tag, page)

        itemsManager.apply {
            this.entries.run {
                // Clearing first means an empty page leaves no entries.
                clear()
                addAll(newPage)
            }
            updatePostListItems()
        }
    }

    // Runs once withContext returns, so the update happens back on the caller's context.
    items.value = itemsManager.getAllItems()
} catch (t: Throwable) {
    Timber.e(t)
}
