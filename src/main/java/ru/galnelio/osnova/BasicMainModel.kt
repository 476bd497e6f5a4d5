/*
 * Runs notification work for the UI: it refreshes the notification count, marks an opened push's
 * notification as read, and logs a push click. Each job is launched in viewModelScope, so it is
 * cancelled when the model is cleared.
 */
package ru.galnelio.osnova

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.concurrent.Executors
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.galnelio.feature_analytics.AnalyticsManager
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.usecase.notification.NotificationsCountUseCase
import ru.galnelio.osnova.usecase.notification.NotificationsReadUseCase
import ru.galnelio.osnova.util.helper.SessionHelper

@HiltViewModel
class BasicMainModel @Inject constructor(
    private val notificationsReadUseCase: NotificationsReadUseCase,
    private val notificationsCountUseCase: NotificationsCountUseCase,
    private val analyticsManager: AnalyticsManager,
    val sessionHelper: SessionHelper,
    val auth: Auth
) : ViewModel() {

    /**
     * Single-thread scheduled pool created on first access. onCleared reads it in order to shut it
     * down, so it gets created at that point if nothing used it before.
     */
    val executor by lazy { Executors.newScheduledThreadPool(1) }

    fun refreshCount() {
        viewModelScope.launch {
            notificationsCountUseCase.executeCatching(Unit)
        }
    }

    override fun onCleared() {
        super.onCleared()
        executor.shutdown()
    }

    fun notifyPushIsOpened(id: String) {
        viewModelScope.launch {
            // An id of "42" becomes 42L and is marked read. An id of "abc" gives null and skips
            // the read, but the click event below is still logged.
            id.toLongOrNull()?.let { notificationId ->
                notificationsReadUseCase.executeCatching(
                    NotificationsReadUseCase.Action.ReadById(notificationId)
                )
            }
            analyticsManager.logEvent(null, "push_click")
        }
    }
}
