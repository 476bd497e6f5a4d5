/*
 * Opens the post complaint dialog for the given post id, using the view model's suspending
 * navigate with nav directions and the POST complaint type.
 */
package ru.galnelio.osnova.mvvm.discovery.discoverySearch

import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.osnova.GraphsDirections
import ru.galnelio.osnova.mvvm.fragment.entry.ComplaintDialog

suspend fun DiscoverySearchViewModel.onPostComplaintClicked(postId: Int) {
    navigate(
        ScreenData.ByNavDirections(
            GraphsDirections.toComplaintPostDialog(
                postId,
                ComplaintDialog.Type.POST
            )
        )
    )
}
