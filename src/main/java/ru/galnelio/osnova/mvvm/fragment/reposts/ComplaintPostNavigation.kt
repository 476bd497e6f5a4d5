/*
 * Opens the complaint dialog for one entry, typed as a post complaint, by wrapping the generated
 * directions in ScreenData and sending them through the view model's navigation event bus.
 */
package ru.galnelio.osnova.mvvm.fragment.reposts

import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.osnova.GraphsDirections
import ru.galnelio.osnova.mvvm.fragment.entry.ComplaintDialog

class ComplaintPostNavigation(
    private val entryId: Int,
    private val model: RepostsViewModel,
) {
    suspend fun run() {
        val direction = GraphsDirections.toComplaintPostDialog(
            entryId = entryId,
            type = ComplaintDialog.Type.POST
        )
        val data = ScreenData.ByNavDirections(direction)
        model.navigationEventBus.navigate(data)
    }
}
