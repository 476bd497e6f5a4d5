/*
 * Delegates to the model's reset of the new-entries count and suspends until it finishes.
 */
package ru.galnelio.osnova.mvvm.fragment

internal suspend fun HomeChildFragment.resetNewEntriesTwo() {
    model.resetNewEntriesCount()
}
