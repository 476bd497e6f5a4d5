/*
 * Wraps an untyped draft flow as a flow of donation sums, converting each value through
 * DraftFlowCollector when collected.
 */
package ru.galnelio.osnova.mvvm.model.entry

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DraftFlowMapper(
    private val flow: Flow<Any?>
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        flow.collect(DraftFlowCollector(collector))
    }
}
