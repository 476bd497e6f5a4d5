/*
 * Collects the view model's tabs flow into TabsItemsCollector until cancelled.
 */
package ru.galnelio.osnova.mvvm.subsite

suspend fun SubsiteFragment.observeTabsItems() {
    subsiteViewModel.tabs.collect(TabsItemsCollector(this))
}
