/*
 * Suspends, routing each model.eventFlow value to an EventFlowCollector for this fragment.
 */
package ru.galnelio.osnova.mvvm.fragment.entry

internal suspend fun EntryFragment.observeEventFlow() {
    model.eventFlow.collect(EventFlowCollector(this))
}
