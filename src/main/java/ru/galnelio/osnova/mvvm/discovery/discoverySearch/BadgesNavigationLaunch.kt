/*
 * Maps a badges navigation choice to a screen: run() sends Plus or Pro to its fragment id on the
 * view model's navigation event bus.
 */
package ru.galnelio.osnova.mvvm.discovery.discoverySearch

import ru.artrobot.siliconrus.R
import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.feature_badges.delegate.BadgesDelegate

internal class BadgesNavigationLaunch(
    private val navigation: BadgesDelegate.Navigation,
    private val model: DiscoverySearchViewModel
) {
    suspend fun run() {
        model.navigationEventBus.navigate(
            when (navigation) {
                BadgesDelegate.Navigation.Plus -> ScreenData.ById(R.id.plusMoreFragment, null)
                BadgesDelegate.Navigation.Pro -> ScreenData.ById(R.id.proMoreFragment, null)
            }
        )
    }
}
