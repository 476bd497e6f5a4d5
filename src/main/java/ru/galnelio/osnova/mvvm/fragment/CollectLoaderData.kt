package ru.galnelio.osnova.mvvm.fragment

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

internal suspend fun HomeChildFragment.collectLoaderData() {
    // A newer emission cancels a still-running submitLoaderData for the older one.
    model.loaderData.distinctUntilChanged().collectLatest {
        submitLoaderData(it)
    }
}
