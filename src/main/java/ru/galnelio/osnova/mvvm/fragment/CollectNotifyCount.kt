/*
 * Forwards every new-entries count to a NotifyCountCollector and never returns normally.
 */
package ru.galnelio.osnova.mvvm.fragment

internal suspend fun HomeChildFragment.collectNotifyCount(): Nothing = model.newEntriesFlow.collect(NotifyCountCollector(this))
