/*
 * Maps each nullable entry from the source flow to whether ads are enabled, the negation of its
 * disabled-ad flag.
 */
package ru.galnelio.osnova.mvvm.model.entry

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.galnelio.osnova.db.pojo.EntryPOJO

class AdsEnabledFlow(
    private val source: Flow<EntryPOJO?>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // A null entry emits true.
        source.collect { entry ->
            collector.emit(!(entry?.isDisabledAd ?: false))
        }
    }
}
