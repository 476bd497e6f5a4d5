package ru.galnelio.osnova.mvvm.discovery.discoverySearch

import ru.galnelio.osnova.paging.model.PaginationParams
import ru.galnelio.osnova.usecase.discoverySearch.ResetDiscoverySearchUseCase

suspend fun DiscoverySearchViewModel.onResetSearchRequested() {
    // The screen goes back to history, and paging and subsite selection are cleared before stored
    // history and subsites are reset.
    _state.value = DiscoverySearchViewModel.State.History
    _paginationParams.value = PaginationParams(null, null)
    _subsiteId.value = null
    resetSearchUseCase(
        ResetDiscoverySearchUseCase.Params(
            withHistory = true,
            withSubsites = true
        )
    )
    postsSearchJob?.cancel()
    searchJob?.cancel()
}
