/*
 * Suspends, routing each model.hyperlinkMenu value to a LinkMenuCollector for this fragment.
 */
package ru.galnelio.osnova.mvvm.fragment.entry

internal suspend fun EntryFragment.observeLinkMenuFlow() {
    model.hyperlinkMenu.collect(LinkMenuCollector(this))
}
