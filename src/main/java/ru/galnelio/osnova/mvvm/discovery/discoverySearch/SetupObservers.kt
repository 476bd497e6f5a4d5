/*
 * Starts query and result observation as two sibling coroutines, so neither blocks the other.
 */
package ru.galnelio.osnova.mvvm.discovery.discoverySearch

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal fun DiscoverySearchViewModel.setupObservers() {
    viewModelScope.launch {
        launch { observeQueries() }
        launch { observeResults() }
    }
}
