/*
 * Resets the stored state of one entry through the entries repository.
 */
package ru.galnelio.osnova.mvvm.model.homechild

suspend fun HomeChildModel.resetAdultBlur(entryId: Int) {
    entriesRepo.resetEntryState(entryId)
}
