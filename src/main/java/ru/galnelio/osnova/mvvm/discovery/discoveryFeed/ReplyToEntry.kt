package ru.galnelio.osnova.mvvm.discovery.discoveryFeed

import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.osnova.modules.entries.EntryKey
import ru.galnelio.osnova.modules.entries.EntryObject
import ru.galnelio.osnova.mvvm.model.entry.Action

/**
 * Opens the entry screen for entryId, built like navigateToPost, with no action or fields.
 */
internal suspend fun DiscoveryFeedViewModel.replyToEntry(entryId: Int) {
    val entryObject = EntryObject(
        entry = EntryKey(entryId, type = ""),
        action = Action.NONE,
        fields = null
    )
    val navDirections = buildEntryDirections(this, entryObject)
    navigationEventBus.navigate(ScreenData.ByNavDirections(navDirections))
}
