package ru.galnelio.osnova.mvvm.model

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps a source flow so that its collectors receive only true values, so the source values false,
 * true, false yield a single true.
 */
internal class PlusStateFilter(
    private val source: Flow<Boolean>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(PlusStateCollector(collector))
    }
}
