/*
 * Maps a badge navigation choice to a screen id and sends that id to the view model's navigation
 * event bus.
 */
package ru.galnelio.osnova.mvvm.fragment.reposts

import ru.artrobot.siliconrus.R
import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.feature_badges.delegate.BadgesDelegate

class BadgesNavigationLaunch(
    private val navigation: BadgesDelegate.Navigation,
    private val model: RepostsViewModel,
) {
    suspend fun run() {
        // This when is used as an expression, so it must cover every Navigation case, and each new
        // case needs its own destination id here.
        val id = when (navigation) {
            BadgesDelegate.Navigation.Plus -> R.id.plusMoreFragment
            BadgesDelegate.Navigation.Pro -> R.id.proMoreFragment
        }
        val data = ScreenData.ById(id, null)
        model.navigationEventBus.navigate(data)
    }
}
