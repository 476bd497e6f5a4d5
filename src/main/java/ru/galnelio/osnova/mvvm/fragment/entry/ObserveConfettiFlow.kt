/*
 * Suspends, routing each model.confettiFlow value to a KonfettiCollector for this fragment.
 */
package ru.galnelio.osnova.mvvm.fragment.entry

internal suspend fun EntryFragment.observeConfettiFlow() {
    model.confettiFlow.collect(KonfettiCollector(this))
}
