package ru.galnelio.osnova.mvvm.fragment

import kotlinx.coroutines.flow.collectLatest

internal suspend fun HomeChildFragment.collectLoaderData() {
    // A newer emission cancels a still-running submitLoaderData for the older one. Equal rows are
    // submitted too: only the adapter's commit of the refreshed rows ends the loader's loading state.
    model.loaderData.collectLatest {
        submitLoaderData(it)
    }
}
