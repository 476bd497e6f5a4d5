/*
 * Runs one page of the filtered post search. It sets state to Result carrying the refresh flag and
 * resets earlier search data when refreshing. It then maps the filter into upload parameters, and
 * either stores the returned pagination params or posts an error snackbar.
 */
package ru.galnelio.osnova.mvvm.discovery.discoverySearch

import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.delegate.snackbar.ktx.toSnackbarData
import ru.galnelio.osnova.mvvm.discovery.discoverySearch.discoveryFilter.model.DiscoveryFilter
import ru.galnelio.osnova.paging.model.PaginationParams
import ru.galnelio.osnova.usecase.discoverySearch.ResetDiscoverySearchUseCase
import ru.galnelio.osnova.usecase.discoverySearch.UploadDiscoveryPostSearchUseCase

/**
 * Загрузить посты с применением фильтра
 */
internal suspend fun DiscoverySearchViewModel.proceedPostsSearch(
    refresh: Boolean,
    query: String,
    paginationParams: PaginationParams,
    filter: DiscoveryFilter
) {
    state.value = DiscoverySearchViewModel.State.Result(refresh)
    // Only a refresh resets first. The reset's result is ignored, so a failed reset does not stop
    // the upload below.
    if (refresh) resetSearchUseCase.executeCatching(
        ResetDiscoverySearchUseCase.Params(false, false)
    )
    // The exhaustive when maps the enum to the string the use case takes, for example DATE becomes
    // "date". Any new Sort value must be mapped here before it compiles.
    val sort = when (filter.sort) {
        DiscoveryFilter.Sort.RELEVANT -> "relevant"
        DiscoveryFilter.Sort.DATE -> "date"
    }
    val params = UploadDiscoveryPostSearchUseCase.Params(
        query = query,
        lastId = paginationParams.lastId,
        lastQuery = paginationParams.cursor,
        sort = sort,
        subsiteId = filter.subsiteId,
        withVideo = filter.withVideo,
        withImages = filter.withImages,
        isFresh = filter.isFresh
    )
    // On success the returned value replaces paginationParamsState. On failure a snackbar built
    // from the error and R.string.error_wtf is posted.
    uploadPostSearchUseCase
        .executeCatching(params)
        .onSuccess { paginationParamsState.value = it }
        .onFailure { snackbarDelegate.postSnackbar(this, it.toSnackbarData(context, R.string.error_wtf)) }
    // Reached after either outcome, because the failure is handled through onFailure rather than
    // thrown.
    state.value = DiscoverySearchViewModel.State.Result(false)
}
