/*
 * Exposes an untyped flow as a flow of trimmed strings by collecting the source through a new
 * QueryMapCollector for each collector.
 */
package ru.galnelio.osnova.mvvm.discovery.discoverySearch

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps the query with trim
 */
internal class QueryMapFlow(private val source: Flow<Any?>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(QueryMapCollector(collector))
    }
}
