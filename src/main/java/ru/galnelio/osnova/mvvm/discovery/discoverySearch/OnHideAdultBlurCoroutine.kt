package ru.galnelio.osnova.mvvm.discovery.discoverySearch

/**
 * Coroutine body launched by postListener's onHideAdultBlur.
 */
internal suspend fun onHideAdultBlurCoroutine(id: Int, viewModel: DiscoverySearchViewModel) {
    // Only the repository state for this entry id is reset.
    viewModel.entriesRepo.resetEntryState(id)
}
