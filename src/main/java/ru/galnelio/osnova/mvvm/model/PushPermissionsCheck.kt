/*
 * Checks whether the app may post notifications. When it may not, it launches navigation to the
 * push permission dialog on the main dispatcher in the model's scope.
 */
package ru.galnelio.osnova.mvvm.model

import android.app.NotificationManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.core_utils.navigation.ScreenData

internal class PushPermissionsCheck(
    private val model: MainModel,
) {
    fun check() {
        // Without a notification manager, the check stops and no dialog is shown.
        val manager = ContextCompat.getSystemService(model.context, NotificationManager::class.java) ?: return
        // A failing query counts as notifications being disabled
        if (!runCatching { manager.areNotificationsEnabled() }.getOrDefault(false)) {
            val screenData = ScreenData.ById(R.id.actionGlobalPushPermissionDialog, null)
            // The navigation is sent from the main dispatcher.
            model.viewModelScope.launch(Dispatchers.Main) {
                PushPermissionsNavigation(model, screenData).run()
            }
        }
    }
}
