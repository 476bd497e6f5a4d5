package ru.galnelio.osnova.mvvm.fragment

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.n

internal suspend fun HomeChildFragment.collectLoaderData() {
    // A newer emission cancels a still-running submitLoaderData for the older one.
    model.databaseLoaderData.n().collectLatest {
        submitLoaderData(it)
    }
}
