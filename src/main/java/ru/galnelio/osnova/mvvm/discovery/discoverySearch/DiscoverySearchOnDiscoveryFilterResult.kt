package ru.galnelio.osnova.mvvm.discovery.discoverySearch

import ru.galnelio.osnova.mvvm.discovery.discoverySearch.discoveryFilter.model.DiscoveryFilter

fun DiscoverySearchViewModel.onDiscoveryFilterResult(filter: DiscoveryFilter) {
    // The whole filter is replaced. Equality with DiscoverySearchDefaults.defaultFilter then drives the
    // posts section.
    this.filter.value = filter
}
