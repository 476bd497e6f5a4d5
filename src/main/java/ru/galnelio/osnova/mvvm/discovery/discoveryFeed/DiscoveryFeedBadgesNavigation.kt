/*
 * Routes a badge navigation choice from the discovery feed to its screen through the navigation
 * event bus.
 */
package ru.galnelio.osnova.mvvm.discovery.discoveryFeed

import ru.artrobot.siliconrus.R
import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.feature_badges.delegate.BadgesDelegate

suspend fun DiscoveryFeedViewModel.navigateToBadgesMore(navigation: BadgesDelegate.Navigation) {
    // Each choice maps to a fragment id, passed with no arguments.
    val screenData = when (navigation) {
        BadgesDelegate.Navigation.Plus -> ScreenData.ById(R.id.plusMoreFragment, null)
        BadgesDelegate.Navigation.Pro -> ScreenData.ById(R.id.proMoreFragment, null)
    }

    navigationEventBus.navigate(screenData)
}
