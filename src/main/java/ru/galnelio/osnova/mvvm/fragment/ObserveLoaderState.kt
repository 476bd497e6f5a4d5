/*
 * Turns off the loader adapter's load-more flag while the model reports loading.
 */
package ru.galnelio.osnova.mvvm.fragment

import kotlinx.coroutines.flow.collectLatest

internal suspend fun HomeChildFragment.observeLoaderState() {
    model.loaderStates.collectLatest {
        loaderAdapter.canLoadMore = !it.isLoading()
    }
}
