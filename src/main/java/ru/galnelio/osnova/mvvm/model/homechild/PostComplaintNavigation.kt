/*
 * Opens the post complaint dialog for the given content id: it builds nav directions with the POST
 * complaint type, wraps them as screen data and sends them through the model's navigation event
 * bus.
 */
package ru.galnelio.osnova.mvvm.model.homechild

import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.osnova.GraphsDirections
import ru.galnelio.osnova.mvvm.fragment.entry.ComplaintDialog

class PostComplaintNavigation(
    private val complaintId: Int,
    private val model: HomeChildModel
) {
    suspend operator fun invoke() {
        val directions = GraphsDirections.toComplaintPostDialog(
            contentId = complaintId,
            complaintType = ComplaintDialog.Type.POST
        )
        val ev = ScreenData.ByNavDirections(directions)
        model.navigationEventBus.navigate(ev)
    }
}
