/*
 * Handles taps on search-history rows. Each tap launches a viewModelScope coroutine that either
 * re-emits the stored query text or deletes the entry.
 */
package ru.galnelio.osnova.mvvm.discovery.discoverySearch

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.galnelio.osnova.view.listitem.SearchHistoryListItem

internal class SearchHistoryListener(
    private val viewModel: DiscoverySearchViewModel
) : SearchHistoryListItem.Listener {

    override fun onClicked(historyId: Int) {
        viewModel.viewModelScope.launch {
            val model = viewModel.searchRepository.getHistoryById(historyId)
            // An unknown id yields null, and then nothing is emitted.
            model?.let { viewModel.querySelected.emit(it.text) }
        }
    }

    override fun onRemoveClicked(historyId: Int) {
        viewModel.viewModelScope.launch {
            viewModel.searchRepository.removeHistoryItem(historyId)
        }
    }
}
