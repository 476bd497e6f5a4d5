/*
 * Navigates to the toMelteZo destination, passing the given id as giftServerId.
 */
package ru.galnelio.osnova.mvvm.model.entry

import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.osnova.GraphsDirections

internal suspend fun EntryModel.navigateToGift(id: Int) {
    navigationEventBus.navigate(ScreenData.ByNavDirections(GraphsDirections.toMelteZo(giftServerId = id)))
}
