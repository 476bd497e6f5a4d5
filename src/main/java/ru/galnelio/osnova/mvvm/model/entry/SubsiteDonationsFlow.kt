/*
 * Emits, for each entry, whether its subsite accepts donations, so an entry without a subsite
 * gives false.
 */
package ru.galnelio.osnova.mvvm.model.entry

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.galnelio.osnova.db.pojo.EntryPOJO

class SubsiteDonationsFlow(
    private val source: Flow<EntryPOJO>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Exactly one value is emitted per entry.
        source.collect { entry ->
            entry.subsite
                ?.let { collector.emit(it.isDonationsEnabled) }
                ?: collector.emit(false)
        }
    }
}
