package ru.galnelio.osnova.mvvm.discovery.discoverySearch

import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps another collector; values it drops are neither buffered nor reported.
 */
internal class QueryFilterCollector(
    private val collector: FlowCollector<String>
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Queries shorter than three characters are not passed on
        if (value.length >= 3) collector.emit(value)
    }
}
