/*
 * Turns a flow of number lists into a flow of single counts, one per list.
 */
package ru.galnelio.osnova.storage

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NewEntriesCountFlow(private val flow: Flow<List<Int>>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        flow.collect(NewEntriesCountFlowCollector(collector))
    }
}
