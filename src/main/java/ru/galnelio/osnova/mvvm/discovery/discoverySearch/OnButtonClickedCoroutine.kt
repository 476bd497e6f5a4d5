package ru.galnelio.osnova.mvvm.discovery.discoverySearch

/**
 * Coroutine body launched by postListener's onButtonClicked.
 */
internal suspend fun onButtonClickedCoroutine(text: String?, viewModel: DiscoverySearchViewModel) {
    // A null text emits nothing; an empty string is still emitted.
    text ?: return
    viewModel.searchQueryFlow.emit(text)
}
