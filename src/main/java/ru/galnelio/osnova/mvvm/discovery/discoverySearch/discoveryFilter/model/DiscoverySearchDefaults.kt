package ru.galnelio.osnova.mvvm.discovery.discoverySearch.discoveryFilter.model

/**
 * The filter a new search starts with: by relevance, any date, no switches on.
 */
object DiscoverySearchDefaults {
    val defaultFilter = DiscoveryFilter(DiscoveryFilter.Sort.RELEVANT, DiscoveryFilter.Date.ANY, false, false, false)
}
