/*
 * Suspends, routing each model.openLink value to an OpenLinkCollector for this fragment.
 */
package ru.galnelio.osnova.mvvm.fragment.entry

internal suspend fun EntryFragment.observeOpenLinkFlow() {
    model.openLink.collect(OpenLinkCollector(this))
}
