/*
 * Emits the loaded entry's URL as a URL event; a failed load or missing URL emits nothing.
 */
package ru.galnelio.osnova.mvvm.fragment.reposts

import ru.galnelio.osnova.usecase.rightOrNull
import ru.galnelio.osnova.usecase.entry.EntryUseCase

internal suspend fun RepostsViewModel.openInBrowserClicked(id: Int) {
    val entry = entryUseCase.executeCatching(EntryUseCase.Params(id, false)).rightOrNull()
    val url = entry?.url

    if (url != null) {
        urlEvents.emit(url)
    }
}
