/*
 * Opens the complaint dialog for this entry, passing its id and the POST type so that the
 * complaint is typed as a post.
 */
package ru.galnelio.osnova.mvvm.model.entry

import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.osnova.GraphsDirections
import ru.galnelio.osnova.mvvm.fragment.entry.ComplaintDialog

internal suspend fun EntryModel.navigateToEntryComplaint() {
    val action = GraphsDirections.toComplaintPostDialog(
        contentId = entryId,
        complaintType = ComplaintDialog.Type.POST
    )
    navigationEventBus.navigate(ScreenData.ByNavDirections(action))
}
