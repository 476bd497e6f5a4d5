/*
 * On the first launch on the current SDK, clears the cache and then either starts the
 * push-permission check when logged in or navigates to auth when signed out. Later launches and
 * use-case failures do nothing.
 */
package ru.galnelio.osnova.mvvm.model

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.osnova.Either
import ru.galnelio.osnova.GraphsDirections

class ProvideFirstAppOpenScope(private val model: MainModel) {
    suspend fun run() {
        val either = model.isFirstLaunchOnCurrentSdkUseCase(Unit)
        try {
            when (either) {
                is Either.Success -> {
                    val value = either.value
                    if (value) model.cacheManager.clear()
                    if (!value || model.auth.isLoggedIn()) {
                        // If value is true and the user is logged in, the check is launched in
                        // viewModelScope without waiting. If value is false, nothing happens here.
                        if (value) model.viewModelScope.launch {
                            CheckPushPermissionsScope(model)()
                        }
                    } else model.navigationEventBus.navigate(ScreenData.ByNavDirections(GraphsDirections.toAuth(3)))
                }
                is Either.Failure -> Unit
            }
        } catch (e: Exception) {
            Either.Failure(e)
        }
    }
}
