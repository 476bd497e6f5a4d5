/*
 * Asks entriesRepo to reset the stored state of the given entry.
 */
package ru.galnelio.osnova.mvvm.fragment.bookmarks.content.reactions

internal suspend fun BookmarkReactionsViewModel.hideAdultBlur(entryId: Int) {
  entriesRepo.resetEntryState(entryId)
}
