/*
 * Turns navigation requests into ScreenData values on one shared flow, which collectors read
 * through getScreenFlow. onAuthRequested and onPlusRequested launch in the given scope and return
 * at once, while navigate emits in the caller's own coroutine.
 */
package ru.galnelio.osnova.delegate.navigation

import androidx.navigation.ActionOnlyNavDirections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.delegate.navigation.NavigationEventBus
import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.osnova.GraphsDirections

class NavigationEventBusImpl(
    private val scope: CoroutineScope
) : NavigationEventBus {

    /**
     * With no replay and no buffer, a value emitted while nobody collects is lost, and emit
     * suspends until every current collector has taken it.
     */
    private val events = MutableSharedFlow<ScreenData>()
    private val eventFlow: Flow<ScreenData> = events

    override fun onAuthRequested() {
        scope.launch {
            val navDirections = GraphsDirections.toAuth()
            val screenData = ScreenData.ByNavDirections(navDirections)
            events.emit(screenData)
        }
    }

    override fun onPlusRequested() {
        scope.launch {
            val navDirections = ActionOnlyNavDirections(R.id.action_global_plusMoreFragment)
            val screenData = ScreenData.ByNavDirections(navDirections)
            events.emit(screenData)
        }
    }

    override suspend fun navigate(data: ScreenData) {
        events.emit(data)
    }

    override fun getScreenFlow(): Flow<ScreenData> = eventFlow
}
