/*
 * Builds directions to the complaint dialog for a post, marked as a post complaint, and sends them
 * through the model's navigation event bus.
 */
package ru.galnelio.osnova.mvvm.model

import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.osnova.GraphsDirections
import ru.galnelio.osnova.mvvm.fragment.entry.ComplaintDialog

suspend fun SearchHashtagModel.navigateToPostComplaint(postId: Int) {
    val directions = GraphsDirections.toComplaintPostDialog(postId, ComplaintDialog.Type.POST)

    navigationEventBus.navigate(ScreenData.ByNavDirections(directions))
}
