/*
 * Resolves an entry by id and emits its URL on the navigation flow.
 */
package ru.galnelio.osnova.mvvm.fragment.bookmarks.content.reactions

import ru.galnelio.osnova.usecase.entry.EntryUseCase
import ru.galnelio.osnova.usecase.rightOrNull

internal suspend fun BookmarkReactionsViewModel.openInBrowserClicked(
    entryId: Int
) {
    val entry = entryUseCase.executeCatching(
        EntryUseCase.Params(entryId, false)
    ).rightOrNull()

    // Nothing is emitted when either the entry or its URL is null.
    entry?.url?.let { navigationFlow.emit(it) }
}
