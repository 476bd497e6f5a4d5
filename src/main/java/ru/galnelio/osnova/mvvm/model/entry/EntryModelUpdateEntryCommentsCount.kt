/*
 * Writes the given comment count for this entry id through the entries repository.
 */
package ru.galnelio.osnova.mvvm.model.entry

suspend fun EntryModel.updateEntryCommentsCount(count: Int) {
    entriesRepo.clearEntries.updateCommentsCount(entryId, count)
}
