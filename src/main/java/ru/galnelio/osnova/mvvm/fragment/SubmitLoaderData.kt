/*
 * Logs the sorting value, the data's random id and its item count, then hands the loader data to
 * the adapter.
 */
package ru.galnelio.osnova.mvvm.fragment

import ru.galnelio.osnova.loader.LoaderData
import ru.galnelio.core_recyclerview.adapter.ListItem
import timber.log.Timber

internal fun HomeChildFragment.submitLoaderData(loaderData: LoaderData<List<ListItem>>) {
    // Timber applies this tag only to the next log call.
    Timber.tag("HomeChildFragment")
    val hash = model.timelineSettings.sortingValue
    val randomId = loaderData.randomId
    val size = loaderData.items.size
    val subtle = "4 $hash submitItems hash: $randomId, size: $size"
    Timber.d(subtle)

    loaderAdapter.submitLoaderData(loaderData)
}
