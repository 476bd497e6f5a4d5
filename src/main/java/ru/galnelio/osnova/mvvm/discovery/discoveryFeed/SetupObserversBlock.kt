/*
 * Starts the discovery feed block update in a new view model coroutine and returns without waiting
 * for it.
 */
package ru.galnelio.osnova.mvvm.discovery.discoveryFeed

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

suspend fun DiscoveryFeedViewModel.setupObserversBlock() {
  viewModelScope.launch { updateDiscoveryFeedBlock() }
}
