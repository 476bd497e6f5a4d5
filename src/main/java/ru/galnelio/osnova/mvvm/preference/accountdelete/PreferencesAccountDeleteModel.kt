/*
 * View model for the account-deletion preferences screen. It holds the dispatcher, user use case
 * and auth that extension functions such as freezeUser and provideAvatar rely on, and exposes
 * their results as read-only flows. Screen-time tracking is delegated to the injected delegate.
 */
package ru.galnelio.osnova.mvvm.preference.accountdelete

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.ViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import ru.galnelio.feature_analytics.delegate.ScreenTimeSpentDelegate
import ru.galnelio.feature_analytics.model.ScreenTimeSpentParam
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.user.UserUseCase
import ru.galnelio.osnova.view.widget.notification.InAppToastView

@HiltViewModel
class PreferencesAccountDeleteModel @Inject constructor(
    internal val dispatcher: CoroutineDispatcher,
    internal val userUseCase: UserUseCase,
    internal val auth: Auth,
    screenTimeSpentDelegate: ScreenTimeSpentDelegate
): ViewModel(), ScreenTimeSpentDelegate by screenTimeSpentDelegate {

    /**
     * These shared flows use default settings and keep no replay, so a value emitted while nothing
     * is collecting is dropped; the screen must already be collecting before events fire.
     */
    internal val mutableToasts = MutableSharedFlow<InAppToastView.Data>()
    val toasts: Flow<InAppToastView.Data> = mutableToasts
    internal val mutableFrozen = MutableSharedFlow<Unit>()
    val frozen: Flow<Unit> = mutableFrozen
    internal val mutableAvatarUrl = MutableSharedFlow<String?>()
    val avatarUrl: Flow<String?> = mutableAvatarUrl

}
