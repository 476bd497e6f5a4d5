/*
 * Looks up an entry by id and emits its URL on the open-link event stream.
 */
package ru.galnelio.osnova.mvvm.model.homechild

import ru.galnelio.osnova.usecase.entry.EntryUseCase
import ru.galnelio.osnova.valueOrNull

suspend fun HomeChildModel.openInBrowser(entryId: Int) {
    val entryResult = entryUseCase.executeCatching(EntryUseCase.Params(entryId, false))
    // If the lookup fails or the entry has no URL, nothing is emitted and the function simply
    // returns.
    val url = entryResult.valueOrNull()?.url ?: return
    openLinkEvents.emit(url)
}
