package ru.galnelio.osnova.mvvm.discovery.discoveryFeed

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun DiscoveryFeedViewModel.hideAdultBlur(entryId: Int) = viewModelScope.launch {
    // Launched in viewModelScope, so the reset is cancelled with the view model.
    entriesRepo.resetEntryState(entryId)
}
