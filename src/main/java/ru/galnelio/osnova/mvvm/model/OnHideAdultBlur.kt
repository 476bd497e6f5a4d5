/*
 * Handles hiding the adult blur by resetting the stored state of the entry with the given id.
 */
package ru.galnelio.osnova.mvvm.model

suspend fun SearchHashtagModel.onHideAdultBlur(id: Int) {
    entriesRepo.resetEntryState(id)
}
