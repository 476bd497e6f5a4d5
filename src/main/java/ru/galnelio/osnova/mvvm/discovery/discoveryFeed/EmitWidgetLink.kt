package ru.galnelio.osnova.mvvm.discovery.discoveryFeed

internal suspend fun DiscoveryFeedViewModel.emitWidgetLink(url: String) {
    // Sends the widget url as an event to _refreshEvents collectors.
    _refreshEvents.emit(url)
}
