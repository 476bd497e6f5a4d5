/*
 * Loads a news list, its details and then a count, each on Dispatchers.IO in order, and posts the
 * count (0 if null); any failure is only logged.
 */
package ru.galnelio.osnova.mvvm.model

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

internal suspend fun HomeChildEntriesModel.loadingNews() {
    try {
        val news = withContext(Dispatchers.IO) { loadNewsList() }
        withContext(Dispatchers.IO) { loadNewsDetails(news) }
        val count = withContext(Dispatchers.IO) { loadNewsCount() } ?: 0
        selectedTabLiveData.postValue(count)
    } catch (t: Throwable) {
        Timber.e(t)
    }
}
