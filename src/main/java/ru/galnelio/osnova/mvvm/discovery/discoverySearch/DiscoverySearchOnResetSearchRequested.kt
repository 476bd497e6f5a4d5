package ru.galnelio.osnova.mvvm.discovery.discoverySearch

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.galnelio.osnova.paging.model.PaginationParams
import ru.galnelio.osnova.usecase.discoverySearch.ResetDiscoverySearchUseCase

fun DiscoverySearchViewModel.onResetSearchRequested() {
    // The screen goes back to history, and paging and subsite selection are cleared before the
    // stored search result (posts, blogs and topics) is reset.
    state.value = DiscoverySearchViewModel.State.History
    paginationParams.value = PaginationParams(null, null)
    subsiteId.value = null
    postsSearchJob?.cancel()
    searchJob?.cancel()
    viewModelScope.launch {
        resetDiscoverySearchUseCase.executeCatching(
            ResetDiscoverySearchUseCase.Params(
                withSubsites = true
            )
        )
    }
}
