/*
 * Handles each collected query by emitting a snackbarEvents signal first, then starting a new
 * search for that query on the view model.
 */
package ru.galnelio.osnova.mvvm.discovery.discoverySearch

import kotlinx.coroutines.flow.FlowCollector

internal class SetupObserversCollector(
    private val model: DiscoverySearchViewModel
) : FlowCollector<String> {
    override suspend fun emit(value: String) = emitQuery(value)
    private suspend fun emitQuery(query: String) {
        model.snackbarEvents.emit(Unit)
        model.initiateNewSearch(query)
    }
}
