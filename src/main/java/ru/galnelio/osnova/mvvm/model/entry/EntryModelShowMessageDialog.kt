/*
 * Opens a message dialog with the given data. It builds the navigation directions for it and sends
 * them through the entry model's navigation event bus.
 */
package ru.galnelio.osnova.mvvm.model.entry

import kotlinx.coroutines.CoroutineScope
import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.osnova.GraphsDirections
import ru.galnelio.osnova.common.dialogs.MessageDialog

internal class EntryModelShowMessageDialog(
    private val entryModel: EntryModel,
    private val data: MessageDialog.Data
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val directions = GraphsDirections.showMessageDialog(data)

        entryModel.navigationEventBus.navigate(
            ScreenData.ByNavDirections(directions)
        )
    }

}
