/*
 * Loads the first page of a search for a query and tags and feeds it into a loader. The returned
 * last id goes to the loader on the main thread, the content is written inside a repository
 * transaction, and the refresh state is then posted as loaded, empty or error. Any exception in
 * these steps is caught, and the error is reported only while the calling scope is active.
 */
package ru.galnelio.osnova.mvvm.model

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.mvvm.BaseViewModel
import ru.galnelio.osnova.sdk.API

internal suspend fun CoroutineScope.refreshSearch(loader: SearchModel.DataLoader, query: String, tags: String) {
    runCatching {
        val response = API.instance.methodsV2.search(query, tags, lastId = 0)
        val result = response.result
        val lastKey = result?.lastId
        // Only refreshLastId runs on Main; the request and the transaction stay on the caller's
        // dispatcher.
        withContext(Dispatchers.Main) {
            loader.refreshLastId(lastKey)
        }

        result?.let {
            loader.entriesRepo.withTransaction { loader.refreshContent(it) }
        }

        // A null result or null lists count as zero, so the empty placeholder is shown unless at
        // least one of the four lists has entries.
        val hasResults = (result?.contents?.size ?: 0) > 0
                || (result?.subsites?.users?.size ?: 0) > 0
                || (result?.subsites?.sections?.size ?: 0) > 0
                || (result?.subsites?.companies?.size ?: 0) > 0
        if (hasResults) {
            loader.refreshStateLiveData.postValue(BaseViewModel.NetworkState.loaded())
        } else {
            loader.refreshStateLiveData.postValue(
                    BaseViewModel.NetworkState.empty(R.string.placeholder_search_empty_text, R.string.placeholder_search_empty_title, false)
            )
        }
    }.onFailure {
        // Only report the error while the scope is still alive
        if (isActive) {
            loader.refreshStateLiveData.postValue(BaseViewModel.NetworkState.error(R.string.error_while_request))
        }
    }
}
