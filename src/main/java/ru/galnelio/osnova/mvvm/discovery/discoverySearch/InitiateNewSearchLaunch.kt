/*
 * Starts a fresh search for a query on the shared view model state. run() cancels running
 * searches, resets paging, filter and subsite state, and records the query in history. It then
 * launches the upload on the IO dispatcher and, without waiting for it, resets earlier results.
 */
package ru.galnelio.osnova.mvvm.discovery.discoverySearch

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.delegate.snackbar.ktx.toSnackbarData
import ru.galnelio.osnova.mvvm.discovery.discoverySearch.discoveryFilter.model.DiscoverySearchDefaults
import ru.galnelio.osnova.paging.model.PaginationParams
import ru.galnelio.osnova.usecase.discoverySearch.ResetDiscoverySearchUseCase
import ru.galnelio.osnova.usecase.discoverySearch.UploadDiscoverySearchUseCase

internal class InitiateNewSearchLaunch(
    private val query: String,
    private val model: DiscoverySearchViewModel
) {
    suspend fun run(): Unit = with(model) {
        // Cancelling both jobs first keeps an earlier search from writing over the state reset
        // below.
        postsSearchJob?.cancel()
        searchJob?.cancel()

        lastPaginationParams.value = PaginationParams(null, null)
        filter.value = DiscoverySearchDefaults.defaultFilter
        subsitesState.value = DiscoverySearchViewModel.SubsitesState.initial

        updateSearchHistory(query)

        // It is read after the reset, so the request always uses the default filter and never a
        // user-chosen one.
        val currentFilter = filter.value
        searchJob = viewModelScope.launch(Dispatchers.IO) {
            state.value = DiscoverySearchViewModel.State.Loading

            val params = UploadDiscoverySearchUseCase.Params(
                query = query,
                // Sort key expected by the search request, by sort option position
                sort = when (currentFilter.sort.ordinal) {
                    // Ordinal 0 maps to relevant and 1 maps to date. Any other sort option throws
                    // inside the coroutine.
                    0 -> "relevant"
                    1 -> "date"
                    else -> throw NoWhenBranchMatchedException()
                },
                period = currentFilter.date,
                isExactSearch = currentFilter.exactMatch,
                isSearchTitle = currentFilter.searchInTitles,
                isOnlyEditorial = currentFilter.editorialPosts
            )
            uploadSearchUseCase.executeCatching(params)
                .onSuccess {
                    lastPaginationParams.value = it
                    subsiteId.value = query
                }
                .onFailure {
                    val snackbarData = it.toSnackbarData(context, R.string.error_wtf)
                    snackbarDelegate.postSnackbar(this@with, snackbarData)
                }

            // This runs after both success and failure, always with hasMorePages false, so Loading
            // is replaced even after an error.
            state.value = DiscoverySearchViewModel.State.Result(
                hasMorePages = false
            )
        }

        // This runs right after the upload is launched, without waiting for it, and its Result is
        // not checked.
        resetSearchUseCase.executeCatching(
            ResetDiscoverySearchUseCase.Params(
                clearElements = true,
                isRepeat = true
            )
        )
    }
}
