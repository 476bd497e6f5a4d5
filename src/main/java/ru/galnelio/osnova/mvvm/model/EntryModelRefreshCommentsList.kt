/*
 * Reloads the entry's comments on the IO dispatcher, puts them into itemsManager and posts them to
 * the adapter with animation; a failure is logged through Timber instead of thrown.
 */
package ru.galnelio.osnova.mvvm.model

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.galnelio.osnova.models.AdapterItems
import timber.log.Timber

internal suspend fun EntryModel.refreshCommentsList(
    showNewItemsBanner: Boolean = false,
    startReplyingToIndex: Int = 0
) {
    runCatching {
        val list = withContext(Dispatchers.IO) { loadRefreshedComments() }

        itemsManager.replaceItems(list)
        // The manager's items are posted rather than list, so the adapter gets what replaceItems
        // produced.
        adapterItemsEvent.postValue(
            AdapterItems(
                itemsManager.getItems(),
                animate = true,
                showNewItemsBanner = showNewItemsBanner,
                startReplyingToIndex = startReplyingToIndex
            )
        )
    }.onFailure(Timber::e)
}
