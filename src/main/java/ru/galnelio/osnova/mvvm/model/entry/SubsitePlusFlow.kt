/*
 * Maps the current subsite to whether it has Plus, where a null subsite or null flag gives false.
 */
package ru.galnelio.osnova.mvvm.model.entry

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import ru.galnelio.osnova.db.entities.DBSubsite

class SubsitePlusFlow(
    private val source: MutableStateFlow<DBSubsite?>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Collecting a StateFlow never completes, so neither does this flow.
        source.collect {
            collector.emit(it != null && it.isPlus == true)
        }
    }
}
