/*
 * Turns BadgesDelegate navigation requests into navigation events on the model's bus. Plus goes to
 * the plus screen and Pro to the pro screen, with no arguments. Each request is sent from a
 * coroutine in the model's scope.
 */
package ru.galnelio.osnova.mvvm.model.homechild

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.feature_badges.delegate.BadgesDelegate

class HomeChildModelBadgesDelegateCallback(
  private val model: HomeChildModel
) : BadgesDelegate.Callback {
  override fun onNavigate(navigation: BadgesDelegate.Navigation) {
    model.viewModelScope.launch {
      val screenData = when (navigation) {
        BadgesDelegate.Navigation.Plus -> ScreenData.ById(R.id.plusMoreFragment, null)
        BadgesDelegate.Navigation.Pro -> ScreenData.ById(R.id.proMoreFragment, null)
      }
      model.navigationEventBus.navigate(screenData)
    }
  }
}
