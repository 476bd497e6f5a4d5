/*
 * Navigates to the clicked entry by sending its nav directions through the navigation bus.
 */
package ru.galnelio.osnova.mvvm.fragment.reposts

import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.osnova.modules.entries.EntryObject

internal suspend fun RepostsViewModel.entryClick(entry: EntryObject) {
    navigationBus.navigate(ScreenData.ByNavDirections(toNavDirections(entry)))
}
