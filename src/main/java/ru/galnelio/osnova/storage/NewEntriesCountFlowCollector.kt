/*
 * Emits the first number of each list, or 0 when the list is empty.
 */
package ru.galnelio.osnova.storage

import kotlinx.coroutines.flow.FlowCollector

internal class NewEntriesCountFlowCollector(private val collector: FlowCollector<Int>) : FlowCollector<List<Int>> {
    override suspend fun emit(value: List<Int>) {
        collector.emit(value.firstOrNull() ?: 0)
    }
}
