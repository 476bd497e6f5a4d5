/*
 * Starts a new search from the trimmed query in viewModelScope, unless the query is blank.
 */
package ru.galnelio.osnova.mvvm.discovery.discoverySearch

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import kotlin.coroutines.EmptyCoroutineContext

fun DiscoverySearchViewModel.onSubmitSearchClicked() {
    val data = query.value.trim()
    // A query that equals the current subsiteId value does not start a search.
    val isQueryEqualsSubsiteId = subsiteId.value == data
    if (data.isNotEmpty() && !isQueryEqualsSubsiteId) {
        viewModelScope.launch(EmptyCoroutineContext, CoroutineStart.DEFAULT) {
            initiateNewSearch(data)
        }
    }
}
