/*
 * Shows a loaded entry. On refresh it resets the item list and republishes the entry. Otherwise it
 * renders the entry's HTML layout, built from the local layout store when that version is cached,
 * or fetched from the API and saved first. Both paths then load comments and extras for entries
 * whose kind is set and not 3, or scroll to the top otherwise, and any failure sets the ERROR
 * state.
 */
package ru.galnelio.osnova.mvvm.model

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.galnelio.osnova.models.AdapterItems
import ru.galnelio.osnova.mvvm.BaseViewModel
import ru.galnelio.osnova.sdk.API
import timber.log.Timber

internal suspend fun CoroutineScope.loadingEntry(model: EntryModel) {
    try {
        // A refresh reuses the entry already held by the model and returns early, skipping the
        // layout step.
        if (model.isRefreshing) {
            model.itemsManager.isLoading = false
            model.itemsManager.reset()
            model.items.postValue(AdapterItems(model.itemsManager.items, withResult = true, refresh = true))
            model.state.postValue(Pair(BaseViewModel.State.NORMAL, null))
            model.entry?.also { entry ->
                model.entryData.postValue(entry)
            }

            // A null kind or kind 3 gets no comments or extras, only a scroll to position 0.
            if (model.entry?.kind != null && model.entry?.kind != 3) {
                model.loadComments()
                model.loadExtras()
            } else {
                model.itemsManager.scrollToPosition(0)
            }
            return
        }

        // Called after the IO block returns, so the HTML result is applied and posted from the
        // caller's context.
        fun processHtml(html: String?) {
            model.setHtml(html.toString())

            model.itemsManager.isLoading = false
            model.items.postValue(AdapterItems(model.itemsManager.items, true))
            model.state.postValue(Pair(BaseViewModel.State.NORMAL, null))
            model.entry?.also { entry ->
                model.entryData.postValue(entry)
            }

            if (model.entry?.kind != null && model.entry?.kind != 3) {
                model.loadComments()
                model.loadExtras()
            } else {
                model.itemsManager.scrollToPosition(0)
            }
        }

        // Use the cached layout if there is one, otherwise fetch and store it
        val isCached = model.layout.contains(model.entry?.html?.version)
        processHtml(
            withContext(Dispatchers.IO) {
                // The cache is keyed by the entry's html version. A hit builds from the entry's
                // own content; a miss requests the layout for that version and saves it under the
                // version the response reports.
                if (isCached) {
                    model.layout.build(model.entry?.html?.version, model.entry?.html?.content)
                } else {
                    val result = API.instance.methods.layout(model.entry?.html?.version.toString())
                    model.layout.save(
                        result.result?.version.toString(),
                        result.result?.html
                    )
                    result.result?.html
                }
            }
        )
    } catch (throwable: Throwable) {
        // A failure is logged and shown as the error state.
        Timber.e(throwable)
        // Posts ERROR with a null code, unlike the comments flow, which passes the error code
        // along.
        model.state.postValue(Pair(BaseViewModel.State.ERROR, null))
    }
}
