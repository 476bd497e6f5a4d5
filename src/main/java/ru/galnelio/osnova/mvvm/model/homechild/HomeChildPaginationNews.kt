/*
 * Loads one more page of news for the timeline's current label, using either the cached entries or
 * the network. A page threshold is derived from model.newEntriesCount and compared with the count
 * that clearEntries returns for the label. Only when that count does not exceed the threshold and
 * the label has a stored remote key is the page fetched and inserted on the IO dispatcher.
 * Failures reach the UI as toasts through model.refreshEvents.
 */
package ru.galnelio.osnova.mvvm.model.homechild

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.view.widget.notification.InAppToastView
import timber.log.Timber

internal class HomeChildPaginationNews (
    private val model: HomeChildModel
) {
    suspend fun load() {
        try {
            // Four entries per counted page; a null count acts as 1, so count 2 gives 8 and null
            // gives 4.
            val page = (model.newEntriesCount.value ?: 1) * 4

            /**
             * Checking the number of entities in the cache and new ones
             */
            val currentEntriesCount = model.entriesRepo.clearEntries.clearEntries(
                model.timelineState.value.label
            )
            val pagingRemoteKey = model.pagingRemoteKeyRepo.pagingRemoteKeyDao.getByLabel(model.timelineState.value.label)
            val id = pagingRemoteKey?.lastId
            // Enough cached entries: for example, page 8 with 10 cached bumps the count to 3
            // without a network call. A null count stays null here and below.
            if (page < currentEntriesCount) {
                model.newEntriesCount.value?.let {
                    model.newEntriesCount.value = it + 1
                }
                return
            }

            // With no remote key for the label, nothing loads and the counter stays unchanged.
            if (id != null) {
                if (!model.networkManager.isOnline()) {
                    model.refreshEvents.emit(InAppToastView.Data(R.string.error_network_connection))
                    return
                }

                val news = withContext(Dispatchers.IO) { loadNews(model, id) }
                // The counter advances before insertNews runs, so a failing insert still leaves it
                // incremented.
                model.newEntriesCount.value?.let {
                    model.newEntriesCount.value = it + 1
                }

                withContext(Dispatchers.IO) { insertNews(model, news, id) }
            }
        } catch (error: Throwable) {
            model.refreshEvents.emit(InAppToastView.Data(R.string.error_loading_data))
            Timber.e(error)
        }
    }
}
