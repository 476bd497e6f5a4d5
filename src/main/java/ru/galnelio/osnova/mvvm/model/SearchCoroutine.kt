/*
 * Runs one search page through SearchTagsCoroutine on the IO dispatcher, then publishes the
 * model's items, footer state and refresh flag from the calling context. If the item list ends up
 * empty, the model shows nothing found. A failure on page 0 also shows nothing found. On other
 * pages, the exception type picks the footer type.
 */
package ru.galnelio.osnova.mvvm.model

import java.net.UnknownHostException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.galnelio.osnova.mvvm.model.SearchHashtagModel.NoContentException

internal class SearchCoroutine(
    private val page: Int?,
    private val query: String,
    private val model: SearchHashtagModel
) {
    suspend fun run() = with(model) {
        val itemsManager = itemsManager

        runCatching {
            withContext(Dispatchers.IO) {
                SearchTagsCoroutine(page, query, this@with).run()
            }

            // A non-empty list clears any message row and sets footer type 3 before the items are
            // published.
            if (itemsManager.getListItems().size > 0) {
                itemsManager.messageItem = null
                itemsManager.setFooterType(3)
                items.value = itemsManager.getAllItems()
                items.value = itemsManager.getAllItems()
            } else {
                showNothingFound()
            }
            isRefreshing.value = false
        }.onFailure { e ->
            if (page != null && page == 0) {
                showNothingFound()
            } else {
                // For example, NoContentException gives footer 3, UnknownHostException gives 1 and
                // any other error gives 2; the items already loaded stay and are republished with
                // that footer.
                when (e) {
                    is NoContentException -> {
                        itemsManager.setFooterType(3)
                    }
                    is UnknownHostException -> {
                        itemsManager.setFooterType(1)
                    }
                    else -> {
                        itemsManager.setFooterType(2)
                    }
                }
                items.value = itemsManager.getAllItems()
            }
            // The refresh flag is cleared on both the success and failure paths.
            isRefreshing.value = false
        }
    }
}
