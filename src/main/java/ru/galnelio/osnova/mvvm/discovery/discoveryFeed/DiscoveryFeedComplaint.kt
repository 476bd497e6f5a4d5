/*
 * Opens the complaint dialog for a post from the discovery feed, sending the post id and the post
 * complaint type through the navigation event bus.
 */
package ru.galnelio.osnova.mvvm.discovery.discoveryFeed

import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.osnova.GraphsDirections
import ru.galnelio.osnova.mvvm.fragment.entry.ComplaintDialog

suspend fun DiscoveryFeedViewModel.openPostComplaint(id: Int) {
    // Open post complaint
    val directions = GraphsDirections.toComplaintPostDialog(id, ComplaintDialog.Type.POST)
    navigationEventBus.navigate(ScreenData.ByNavDirections(directions))
}
