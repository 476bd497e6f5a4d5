/*
 * Restarts the posts search with each new discovery filter, but only while the view model is
 * showing results. It reads the current query from the model, starts without pagination values and
 * stores the launched job on the model.
 */
package ru.galnelio.osnova.mvvm.discovery.discoverySearch

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import ru.galnelio.osnova.mvvm.discovery.discoverySearch.discoveryFilter.model.DiscoveryFilter
import ru.galnelio.osnova.paging.model.PaginationParams

/**
 * Refreshes post with new filter
 */
internal class FilterCollector(private val model: DiscoverySearchViewModel) : FlowCollector<DiscoveryFilter> {
    override suspend fun emit(value: DiscoveryFilter) {
        // Filters that arrive before a result is shown are dropped, not kept for later.
        if (model.state.value !is DiscoverySearchViewModel.State.Result) return
        val query = model.query.value
        val params = PaginationParams(null, null)
        val filter = value
        // The search runs in viewModelScope on the IO dispatcher, so emit returns at once and does
        // not wait for the search.
        model.postsSearchJob = model.viewModelScope.launch(context = Dispatchers.IO) {
            model.proceedPostsSearch(true, query, params, filter)
        }
    }
}
