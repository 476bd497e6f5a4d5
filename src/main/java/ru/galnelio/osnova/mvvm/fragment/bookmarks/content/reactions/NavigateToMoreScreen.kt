/*
 * Maps a badge navigation choice to its more-screen destination and sends it on the navigation
 * event bus.
 */
package ru.galnelio.osnova.mvvm.fragment.bookmarks.content.reactions

import ru.artrobot.siliconrus.R
import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.feature_badges.delegate.BadgesDelegate

internal suspend fun BookmarkReactionsViewModel.navigateToMoreScreen(navigation: BadgesDelegate.Navigation) {
    // The when has no else branch, so Plus and Pro must cover every case; both pass null
    // arguments.
    val id = when (navigation) {
        BadgesDelegate.Navigation.Plus -> ScreenData.ById(R.id.plusMoreFragment, null)
        BadgesDelegate.Navigation.Pro -> ScreenData.ById(R.id.proMoreFragment, null)
    }
    navigationEventBus.navigate(id)
}
