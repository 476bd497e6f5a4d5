/*
 * Hands a link string, unchanged, to the view model's widgetLinkEvents.
 */
package ru.galnelio.osnova.mvvm.discovery.discoverySearch

internal suspend fun DiscoverySearchViewModel.onWidgetLink(link: String) {
    widgetLinkEvents.emit(link)
}
