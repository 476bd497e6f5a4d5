/*
 * Suspends, routing each model.unhighlightFlow value to an UnhighlightCollector for this fragment.
 */
package ru.galnelio.osnova.mvvm.fragment.entry

internal suspend fun EntryFragment.observeUnhighlightFlow() {
    model.unhighlightFlow.collect(UnhighlightCollector(this))
}
