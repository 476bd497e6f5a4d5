/*
 * Suspending wrapper that passes the view model, itself included as the first argument, and the
 * list to showElements with the short snackbar duration.
 */
package ru.galnelio.osnova.mvvm.discovery.discoveryFeed

import ru.galnelio.core_common.view.snackbar.CustomSnackbarDuration

/**
 * Coroutine body launched by postActionDelegateCallback.showSnackbar of [DiscoveryFeedViewModel].
 */
private class DiscoveryFeedViewModelShowSnackbar(private val viewModel: DiscoveryFeedViewModel, private val list: List<Any>) {
    suspend fun run() {
        viewModel.showElements(viewModel, list, CustomSnackbarDuration.Short)
    }
}
