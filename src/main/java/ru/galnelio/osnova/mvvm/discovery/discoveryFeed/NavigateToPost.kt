package ru.galnelio.osnova.mvvm.discovery.discoveryFeed

import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.osnova.modules.entries.EntryKey
import ru.galnelio.osnova.modules.entries.EntryObject
import ru.galnelio.osnova.mvvm.model.entry.Action

/**
 * Opens a post by id alone, so the entry object carries no action and no fields.
 */
internal suspend fun DiscoveryFeedViewModel.navigateToPost(postId: Int) {
    val entryObject = EntryObject(
        entry = EntryKey(postId, ""),
        action = Action.NONE,
        fields = null
    )

    val navDirections = buildEntryDirections(this, entryObject)
    navigationEventBus.navigate(ScreenData.ByNavDirections(navDirections))
}
