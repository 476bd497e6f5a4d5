/*
 * Collects the view model's filter flow through a FilterCollector, suspending until the collection
 * ends.
 */
package ru.galnelio.osnova.mvvm.discovery.discoverySearch

internal suspend fun DiscoverySearchViewModel.observeFilter() {
    filter.collect(FilterCollector(this))
}
