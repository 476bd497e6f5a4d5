/*
 * Resets the stored state of the entry with the given id.
 */
package ru.galnelio.osnova.mvvm.fragment.reposts

internal suspend fun RepostsViewModel.hideAdultBlur(id: Int) {
    entriesRepo.resetEntryState(id)
}
