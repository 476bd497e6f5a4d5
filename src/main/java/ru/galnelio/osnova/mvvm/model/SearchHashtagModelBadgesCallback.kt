/*
 * Turns a badge navigation choice into a navigation event on the search hashtag model, sending
 * each destination by fragment id with no arguments.
 */
package ru.galnelio.osnova.mvvm.model

import androidx.lifecycle.viewModelScope
import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.feature_badges.delegate.BadgesDelegate
import ru.artrobot.siliconrus.R
import kotlinx.coroutines.launch

class SearchHashtagModelBadgesCallback(
    private val model: SearchHashtagModel
) : BadgesDelegate.Callback {
    override fun onNavigate(navigation: BadgesDelegate.Navigation) {
        // The event is sent from the model's viewModelScope, so it is dropped if the model is
        // cleared first; the when has no else, so every Navigation case needs a branch.
        model.viewModelScope.launch {
            val navigationId = when (navigation) {
                BadgesDelegate.Navigation.Plus -> ScreenData.ById(R.id.plusMoreFragment, null)
                BadgesDelegate.Navigation.Pro -> ScreenData.ById(R.id.proMoreFragment, null)
            }
            model.navigationEventBus.navigate(navigationId)
        }
    }
}
