/*
 * Loads the entry by id and emits its url on warningRequests; nothing is emitted when the entry or
 * its url is null.
 */
package ru.galnelio.osnova.mvvm.model

import ru.galnelio.osnova.db.pojo.EntryPOJO
import ru.galnelio.osnova.usecase.valueOrNull
import ru.galnelio.osnova.usecase.entry.EntryUseCase

internal suspend fun SearchHashtagModel.openInBrowserClicked(
    entryId: Int
) {
    val result = entryUseCase.executeCatching(EntryUseCase.Params(entryId, false))
    val entry = result.valueOrNull<EntryPOJO>()
    entry?.url?.let { warningRequests.emit(it) }
}
