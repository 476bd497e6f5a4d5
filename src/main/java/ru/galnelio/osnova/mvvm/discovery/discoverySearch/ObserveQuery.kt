/*
 * Runs the main search for each query after it is debounced, trimmed and passed through
 * QueryFilterCollector.
 */
package ru.galnelio.osnova.mvvm.discovery.discoverySearch

import kotlinx.coroutines.flow.debounce

internal suspend fun DiscoverySearchViewModel.observeQuery() {
    // Values arriving within 1000 ms of the next are never searched.
    QueryFilterFlow(QueryMapFlow(query.debounce(1000)))
        .collect { current ->
            proceedMainSearch(current)
        }
}
