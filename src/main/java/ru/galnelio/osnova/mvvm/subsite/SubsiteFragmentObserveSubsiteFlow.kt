/*
 * Collects the view model's subsiteFlow into a SubsiteFlowCollector, suspending while collection
 * lasts.
 */
package ru.galnelio.osnova.mvvm.subsite

internal suspend fun SubsiteFragment.observeSubsiteFlow() {
    subsiteViewModel.subsiteFlow
        .collect(SubsiteFlowCollector(this))
}
