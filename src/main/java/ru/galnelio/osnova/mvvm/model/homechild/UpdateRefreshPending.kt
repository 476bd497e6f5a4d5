/*
 * Marks a refresh as pending only for the MY feed, when the refresh load either reached the end of
 * pagination or failed with an empty page.
 */
package ru.galnelio.osnova.mvvm.model.homechild

import ru.galnelio.osnova.adapter.paging.EmptyPageError
import ru.galnelio.osnova.loader.LoaderState
import ru.galnelio.osnova.loader.LoaderStates
import ru.galnelio.osnova.sdk.enums.FeedType

internal fun HomeChildModel.updateRefreshPending(loaderStates: LoaderStates) {
    val refreshNetworkState = loaderStates.refreshNetworkState
    isRefreshPending = (timelineSettings.feedType == FeedType.MY && (
        refreshNetworkState.endOfPaginationReached ||
        (refreshNetworkState is LoaderState.Failed && refreshNetworkState.error is EmptyPageError)
    ))
}
