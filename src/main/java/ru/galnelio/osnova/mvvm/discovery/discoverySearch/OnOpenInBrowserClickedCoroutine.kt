package ru.galnelio.osnova.mvvm.discovery.discoverySearch

import ru.galnelio.osnova.usecase.entry.EntryUseCase
import ru.galnelio.osnova.usecase.getOrNull

/**
 * Coroutine body launched by postListener's onOpenInBrowserClicked.
 */
internal suspend fun onOpenInBrowserClickedCoroutine(id: Int, viewModel: DiscoverySearchViewModel) {
    val result = viewModel.entryUseCase.executeCatching(EntryUseCase.Params(id, false))
    // A failed lookup or a missing url emits nothing; otherwise the url is emitted as a link to
    // open.
    result.getOrNull()?.let {
        it.url?.let { url -> viewModel.emitLink(url) }
    }
}
