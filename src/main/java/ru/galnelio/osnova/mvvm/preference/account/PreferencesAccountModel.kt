package ru.galnelio.osnova.mvvm.preference.account

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.delegate.navigation.NavigationEventBus
import ru.galnelio.core_common.delegate.snackbar.SnackbarDelegate
import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.feature_analytics.delegate.ScreenTimeSpentDelegate
import ru.galnelio.osnova.common.dialogs.MessageDialog
import ru.galnelio.osnova.common.dialogs.WarningDialog
import ru.galnelio.osnova.delegate.snackbar.ktx.toSnackbarData
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.usecase.auth.TerminateAllSessionsUseCase
import ru.galnelio.osnova.usecase.auth.SocialLinkUseCase
import ru.galnelio.osnova.modules.auth.Socials
import ru.galnelio.osnova.failureOrNull
import ru.galnelio.osnova.util.SocialsCallbacks
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.osnova.view.listitem.entity.EntityListener
import ru.galnelio.osnova.view.listitem.entity.TextEntityListItem

/**
 * Account settings: sign-out, ending every other session and linking a social account. The
 * screen reacts to [events].
 */
@HiltViewModel
class PreferencesAccountModel @Inject constructor(
    val context: Context,
    private val auth: Auth,
    private val terminateAllSessionsUseCase: TerminateAllSessionsUseCase,
    private val socialLinkUseCase: SocialLinkUseCase,
    private val navigationEventBus: NavigationEventBus,
    snackbarDelegate: SnackbarDelegate,
    screenTimeSpentDelegate: ScreenTimeSpentDelegate
) : ViewModel(), SnackbarDelegate by snackbarDelegate, ScreenTimeSpentDelegate by screenTimeSpentDelegate {

    /** Keys of the results the message and warning dialogs hand back. */
    enum class MessageDialogBundleKey { BUTTON }
    enum class WarningDialogBundleKey { BUTTON }

    val socialsCallbacks = SocialsCallbacks()
    val firebaseAuth: FirebaseAuth = FirebaseAuth.getInstance()

    private val mutableEvents = MutableSharedFlow<PreferencesAccountEvent>()
    val events: SharedFlow<PreferencesAccountEvent> = mutableEvents

    init {
        // The Google account picked here is linked to the signed-in account.
        socialsCallbacks.google.successCallback = SocialsCallbacks.SuccessCallback { account ->
            val token = account.idToken ?: return@SuccessCallback
            viewModelScope.launch {
                socialLinkUseCase(SocialLinkUseCase.Params(Socials.GOOGLE.type, token, null))
                    .failureOrNull()?.let { postSnackbar(it.toSnackbarData(context, R.string.error_wtf)) } ?: updatePlusInfo()
            }
        }
        socialsCallbacks.google.failureCallback = SocialsCallbacks.FailureCallback(::onAppleAuthFailure)
    }

    private val entityListener = object : EntityListener {
        override fun onEntityClick(key: String) = when (key) {
            KEY_GOOGLE -> emit(PreferencesAccountEvent.StartGoogleAuth)
            KEY_DELETE -> { viewModelScope.launch { navigationEventBus.navigate(ScreenData.ById(R.id.preferencesAccountDelete, null)) }; Unit }
            else -> { viewModelScope.launch { signOut() }; Unit }
        }
    }

    /** The rows of the screen: linking Google to the account, deleting the account, and signing out. */
    val items = MutableStateFlow<List<ListItem>>(listOf(
        TextEntityListItem(TextEntityListItem.Data(KEY_GOOGLE, R.string.auth_google, R.string.settings_account_auth_title, listener = entityListener)),
        TextEntityListItem(TextEntityListItem.Data(KEY_DELETE, R.string.settings_account_delete_title, listener = entityListener)),
        TextEntityListItem(TextEntityListItem.Data(KEY_EXIT, R.string.action_exit, listener = entityListener))
    ))

    /** Shown while signing out. */
    val progressVisible = MutableStateFlow(false)
    /** Shown while every other session is being ended. */
    val linearProgressVisible = MutableStateFlow(false)

    private fun emit(event: PreferencesAccountEvent) {
        viewModelScope.launch { mutableEvents.emit(event) }
    }

    fun onBackClick() = emit(PreferencesAccountEvent.NavigateUp)

    /** The account data may have changed elsewhere, for example a Plus subscription. */
    fun updatePlusInfo() = auth.updateUserInfo()

    fun onPlusEditResult(bundle: Bundle) = updatePlusInfo()

    /** The nickname editor reports a change: the account is loaded again. */
    fun onResultNicknameChange(bundle: Bundle) = updatePlusInfo()

    fun onMessageDialogResult(button: MessageDialog.PositiveButton) {
        if (button == MessageDialog.PositiveButton.FIRST) viewModelScope.launch { signOut() }
    }

    fun onWarningDialogResult(button: WarningDialog.Button) {
        if (button == WarningDialog.Button.POSITIVE) viewModelScope.launch { terminateAllSessions() }
    }

    /** Forgets the account on this device and leaves for the profile screen. */
    suspend fun signOut() {
        progressVisible.value = true
        auth.removeAccountInfo()
        progressVisible.value = false
        mutableEvents.emit(PreferencesAccountEvent.NavigateUpToProfile)
    }

    suspend fun terminateAllSessions() {
        linearProgressVisible.value = true
        terminateAllSessionsUseCase.executeCatching(Unit)
        linearProgressVisible.value = false
    }

    /** Linking Apple goes through Firebase, whose answer comes here. */
    fun onAppleAuthSuccess(result: AuthResult) = auth.updateUserInfo()

    fun onAppleAuthFailure(error: Exception) {
        viewModelScope.launch {
            postSnackbar(error.toSnackbarData(context, R.string.error_wtf))
        }
    }

    private companion object {
        const val KEY_GOOGLE = "google"
        const val KEY_DELETE = "delete"
        const val KEY_EXIT = "exit"
    }
}
