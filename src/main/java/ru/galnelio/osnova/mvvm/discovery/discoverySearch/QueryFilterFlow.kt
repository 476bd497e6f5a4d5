/*
 * Wraps a string flow so every value passes through a QueryFilterCollector before it reaches the
 * downstream collector.
 */
package ru.galnelio.osnova.mvvm.discovery.discoverySearch

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class QueryFilterFlow(private val source: Flow<String>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Each collect call collects the source again.
        source.collect(QueryFilterCollector(collector))
    }
}
