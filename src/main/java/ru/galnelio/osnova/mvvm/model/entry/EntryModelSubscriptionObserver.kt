/*
 * Keeps the shown entry's subscription flags in step with its author's subsite and rebuilds the
 * list items after each change.
 */
package ru.galnelio.osnova.mvvm.model.entry

import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.mapNotNull
import ru.galnelio.osnova.models.AdapterItems
import ru.galnelio.osnova.valueOrNull

internal suspend fun EntryModel.observeSubscription() {
    entryLiveData.asFlow()
        .flatMapConcat { subsiteFlowUseCase(it.authorId) }
        .mapNotNull { it.valueOrNull }
        .distinctUntilChanged()
        .collect {
            entry?.subsite?.isSubscribed = it.isSubscribed
            entry?.subsite?.isSubscribedToNewPosts = it.isSubscribedToNewPosts
            // Reassigning the mutated entry notifies LiveData observers, including this function's
            // own asFlow source.
            entry?.let { entry -> entryLiveData.value = entry }

            // Top items are rebuilt first so the published AdapterItems reflect the new flags.
            itemsManager.buildPostTopItems()
            itemsLiveData.value = AdapterItems(itemsManager.allItems, 0)
        }
}
