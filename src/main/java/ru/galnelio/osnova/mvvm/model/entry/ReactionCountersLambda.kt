/*
 * Applies new reaction counters to the model's entry, then republishes the entry and rebuilt
 * adapter items.
 */
package ru.galnelio.osnova.mvvm.model.entry

import ru.galnelio.osnova.models.AdapterItems

internal class ReactionCountersLambda(
    private val model: EntryModel
) {
    suspend operator fun invoke(reactionCounters: List<ReactionCounterModel?>) {
        model.entry = model.entry?.copy(reactionCounters = reactionCounters)
        model.commentsSeenCount = model.entry?.commentsSeenCount?.count
        model.entry?.let { model.entryLiveData.postValue(it) }
        // Items are rebuilt and posted even when the entry is null.
        model.adapterItemsLiveData.postValue(AdapterItems(model.itemsFactory.createItems()))
    }
}
