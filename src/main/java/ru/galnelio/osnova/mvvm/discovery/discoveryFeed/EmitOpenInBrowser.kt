package ru.galnelio.osnova.mvvm.discovery.discoveryFeed

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.galnelio.osnova.usecase.getOrNull
import ru.galnelio.osnova.usecase.entry.EntryUseCase

fun DiscoveryFeedViewModel.emitOpenInBrowser(entryId: Int) = viewModelScope.launch {
    val entry = entryUseCase.executeCatching(EntryUseCase.Params(entryId, false)).getOrNull()
    // Nothing is emitted when the lookup fails or the entry has no URL.
    val url = entry?.url ?: return@launch
    refreshEvents.emit(url)
}
