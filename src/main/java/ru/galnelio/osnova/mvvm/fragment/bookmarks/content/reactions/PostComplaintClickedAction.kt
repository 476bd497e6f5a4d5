/*
 * Opens the complaint dialog for a post: builds nav directions from the entry id with the POST
 * complaint type and sends them through the view model's navigation event bus.
 */
package ru.galnelio.osnova.mvvm.fragment.bookmarks.content.reactions

import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.osnova.GraphsDirections
import ru.galnelio.osnova.mvvm.fragment.entry.ComplaintDialog

class PostComplaintClickedAction(
    private val entryId: Int,
    private val model: BookmarkReactionsViewModel
) {
    suspend operator fun invoke() =
        model.navigationEventBus.navigate(
            ScreenData.ByNavDirections(
                GraphsDirections.toComplaintPostDialog(
                    entryId,
                    ComplaintDialog.Type.POST
                )
            )
        )
}
