/*
 * Shows the message dialog with the caller's data, sent through the same navigation event bus as
 * the model's other screens.
 */
package ru.galnelio.osnova.mvvm.model.entry

import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.osnova.GraphsDirections
import ru.galnelio.osnova.common.dialogs.MessageDialog

internal suspend fun EntryModel.navigateToMessageDialog(data: MessageDialog.Data) {
    navigationEventBus.navigate(ScreenData.ByNavDirections(GraphsDirections.showMessageDialog(
        data = data
    )))
}
