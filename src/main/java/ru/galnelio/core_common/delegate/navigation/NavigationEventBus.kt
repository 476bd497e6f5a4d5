package ru.galnelio.core_common.delegate.navigation

import kotlinx.coroutines.flow.Flow
import ru.galnelio.core_utils.navigation.ScreenData

interface NavigationEventBus {

  /**
   * navigate suspends and needs a coroutine; onAuthRequested and onPlusRequested do not.
   */
  fun getScreenFlow(): Flow<ScreenData>

  suspend fun navigate(screen: ScreenData)

  fun onAuthRequested()

  fun onPlusRequested()

}
