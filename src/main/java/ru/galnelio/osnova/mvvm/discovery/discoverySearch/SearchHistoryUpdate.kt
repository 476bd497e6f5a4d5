/*
 * Records a search query in the view model's repository history, lowercased and stamped with the
 * current time in milliseconds.
 */
package ru.galnelio.osnova.mvvm.discovery.discoverySearch

// Update search history
class SearchHistoryUpdate(
    private val viewModel: DiscoverySearchViewModel,
    private val query: String
) {
    suspend fun invokeSuspend() {
        viewModel.searchRepository.addOrUpdateHistory(
            System.currentTimeMillis(),
            query.lowercase()
        )
    }
}
