/*
 * Collects the view model's refreshing flow into a SubsiteRefreshingCollector, suspending while
 * collection lasts.
 */
package ru.galnelio.osnova.mvvm.subsite

internal suspend fun SubsiteFragment.observeRefreshing() {
    subsiteViewModel.refreshing
        .collect(SubsiteRefreshingCollector(this))
}
