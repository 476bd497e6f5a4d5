/*
 * Maps the view model's combined loader states onto the home list's swipe-refresh control, its
 * loading/content/empty/error view and the header adapter's append indicator. distinctUntilChanged
 * skips states equal to the previous one. collectLatest cancels the handling of an older state
 * when a newer one arrives.
 */
package ru.galnelio.osnova.mvvm.fragment

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import ru.galnelio.osnova.adapter.paging.EmptyPageError
import ru.galnelio.osnova.loader.LoaderState
import ru.galnelio.osnova.view.LCEView
import timber.log.Timber

internal suspend fun observeLoaderStates(fragment: HomeChildFragment): Unit = with(fragment) {
    model.loaderStates.distinctUntilChanged().collectLatest { states ->
        val sourceState = states.sourceState
        val refreshState = states.refreshNetworkState
        val appendState = states.appendNetworkState

        // A reload is a Loading from the source or the network refresh with isReload set, and it
        // shows the full-screen loading view.
        val isReload =
            (sourceState is LoaderState.Loading && sourceState.isReload) || (refreshState is LoaderState.Loading && refreshState.isReload)
        // A refresh is such a Loading without the flag, and it drives the swipe spinner. For
        // example, source Loading(isReload=false) gives isRefresh true and isReload false.
        val isRefresh =
            (sourceState is LoaderState.Loading && !sourceState.isReload) || (refreshState is LoaderState.Loading && !refreshState.isReload)
        Timber.tag("HomeChildFragment").d("-1 isReload: ${isReload}, isRefresh: ${isRefresh}")
        Timber.tag("HomeChildFragment").d("0 ${model.feedSource().label()} $sourceState")
        Timber.tag("HomeChildFragment").d("1 ${model.feedSource().label()} $refreshState ${refreshState.isReload}")
        Timber.tag("HomeChildFragment").d("2 ${model.feedSource().label()} $appendState")

        when (refreshState) {
            is LoaderState.Failed -> {
                // An EmptyPageError failure shows the empty view instead of the error view, and
                // pull-to-refresh is disabled in both cases.
                val isEmptyError = refreshState.error is EmptyPageError
                with(binding!!) {
                    swipeRefreshLayout.isEnabled = false
                    lceView.setState(if (isEmptyError) LCEView.State.Empty else LCEView.State.Error)
                }
            }
            is LoaderState.Loading -> {
                binding!!.swipeRefreshLayout.apply {
                    isEnabled = true
                    this.isRefreshing = isRefresh
                }
                with(binding!!.lceView) {
                    setState(if (isReload) LCEView.State.Loading else LCEView.State.Content(false))
                }
            }
            is LoaderState.NotLoading -> {
                binding!!.swipeRefreshLayout.apply {
                    // When pagination has ended, swipe-refresh is disabled and, unless a reload is
                    // running, the empty view is shown.
                    isEnabled = !refreshState.endOfPaginationReached
                    this.isRefreshing = isRefresh
                }
                with(binding!!.lceView) {
                    setState(if (isReload) LCEView.State.Loading else if (refreshState.endOfPaginationReached) LCEView.State.Empty else LCEView.State.Content(false))
                }
            }
        }
        // The header state depends only on the append state, not on the refresh branch above.
        headerAdapter.setState(when (appendState) {
            is LoaderState.Failed -> 1
            is LoaderState.Loading -> 2
            else -> 4
        })
    }
}
