/*
 * Feeds the view model's subsite data into SubsiteDataCollector, dropping null emissions.
 */
package ru.galnelio.osnova.mvvm.subsite

import kotlinx.coroutines.flow.filterNotNull

suspend fun SubsiteFragment.observeSubsiteData() {
    subsiteViewModel.subsiteData
        .filterNotNull()
        .collect(SubsiteDataCollector(this))
}
