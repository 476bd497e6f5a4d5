package ru.galnelio.osnova.mvvm.discovery.discoveryFeed

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun DiscoveryFeedViewModel.emitRefreshEvent(event: String?) = viewModelScope.launch {
    // A null event is dropped, so nothing reaches refreshEvents.
    event ?: return@launch
    refreshEvents.emit(event)
}
