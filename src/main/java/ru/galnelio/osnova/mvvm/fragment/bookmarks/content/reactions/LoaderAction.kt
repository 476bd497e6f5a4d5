/*
 * Clears the cached entries stored under the view model's reactions cache key.
 */
package ru.galnelio.osnova.mvvm.fragment.bookmarks.content.reactions

class LoaderAction(
    private val model: BookmarkReactionsViewModel
) {
    suspend operator fun invoke() = model.entriesRepo.dao.clearEntries(model.reactionsCacheKey())
}
