/*
 * Backs the account settings screen. Its rows are rebuilt whenever the signed-in subsite or its
 * loaded credentials change. Row clicks go to navigation, to events for the screen, or to use
 * cases, and most results come back through the dialog result methods and the social callbacks.
 * After any change that links, unlinks or edits the account, the user info or the credentials are
 * loaded again, so the rows follow. Failures are shown as snackbars with a fallback text.
 */
package ru.galnelio.osnova.mvvm.preference.account

import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.delegate.navigation.NavigationEventBus
import ru.galnelio.core_common.delegate.snackbar.SnackbarDelegate
import ru.galnelio.core_common.view.snackbar.CustomSnackbarDuration
import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.core_utils.text.Text
import ru.galnelio.feature_subscriptions_impl.usecase.CancelPlusSubscriptionUseCase
import ru.galnelio.osnova.GraphsDirections
import ru.galnelio.osnova.db.entities.DBSubsite
import ru.galnelio.osnova.models.SubsiteCredentialsModel
import ru.galnelio.osnova.mvvm.preference.account.ktx.findPasswordCredential
import ru.galnelio.osnova.mvvm.preference.account.subscriptionDialog.SubscriptionPlusEditParam
import ru.galnelio.osnova.usecase.auth.ChangePasswordUseCase
import ru.galnelio.osnova.usecase.auth.SocialUnlinkUseCase
import ru.galnelio.osnova.usecase.subsite.SubsiteCredentialsUseCase
import ru.galnelio.osnova.valueOrNull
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
 * Account settings: the nickname, the e-mail and password, the linked accounts (from
 * subsite/credentials), the Plus subscription, ending every other session, deleting the account
 * and signing out. The screen reacts to [events] and to the results of the dialogs opened here.
 */
@HiltViewModel
class PreferencesAccountModel @Inject constructor(
    val context: Context,
    private val auth: Auth,
    private val terminateAllSessionsUseCase: TerminateAllSessionsUseCase,
    private val socialLinkUseCase: SocialLinkUseCase,
    private val socialUnlinkUseCase: SocialUnlinkUseCase,
    private val subsiteCredentialsUseCase: SubsiteCredentialsUseCase,
    private val changePasswordUseCase: ChangePasswordUseCase,
    private val cancelPlusSubscriptionUseCase: CancelPlusSubscriptionUseCase,
    private val navigationEventBus: NavigationEventBus,
    snackbarDelegate: SnackbarDelegate,
    screenTimeSpentDelegate: ScreenTimeSpentDelegate
) : ViewModel(), SnackbarDelegate by snackbarDelegate, ScreenTimeSpentDelegate by screenTimeSpentDelegate {

    /** Keys of the results the message and warning dialogs hand back. */
    enum class MessageDialogBundleKey { BUTTON }
    /**
     * Names the bundle entry that the warning dialog's result is read from.
     */
    enum class WarningDialogBundleKey { BUTTON }

    /**
     * The Google callbacks are filled in during init; the screen hands this holder to the sign-in
     * flow.
     */
    val socialsCallbacks = SocialsCallbacks()
    /**
     * The default Firebase instance; onAppleAuthSuccess receives the result of its sign-in.
     */
    val firebaseAuth: FirebaseAuth = FirebaseAuth.getInstance()

    /**
     * Has no replay, so an event emitted while the screen is not collecting is lost.
     */
    private val mutableEvents = MutableSharedFlow<PreferencesAccountEvent>()
    val events: SharedFlow<PreferencesAccountEvent> = mutableEvents

    /** The account's sign-in ways: its e-mail and password, and the linked Google and Apple accounts. */
    private val credentials = MutableStateFlow<SubsiteCredentialsModel?>(null)

    /**
     * The callbacks are set before the first credentials load starts. Without a Google ID token
     * the pick is dropped silently.
     */
    init {
        // The Google account picked here is linked to the signed-in account.
        socialsCallbacks.google.successCallback = SocialsCallbacks.SuccessCallback { account ->
            val token = account.idToken ?: return@SuccessCallback
            // A failed link shows a snackbar, and a successful one refreshes the user info. Either
            // way the credentials are loaded again, so the Google row shows the outcome.
            viewModelScope.launch {
                socialLinkUseCase(SocialLinkUseCase.Params(Socials.GOOGLE.type, token, null))
                    .failureOrNull()?.let { postSnackbar(it.toSnackbarData(context, R.string.error_wtf)) } ?: updatePlusInfo()
                loadCredentials()
            }
        }
        // A Google sign-in failure is shown the same way as an Apple one, as an error snackbar.
        socialsCallbacks.google.failureCallback = SocialsCallbacks.FailureCallback(::onAppleAuthFailure)
        // The first load of the credentials. Until it succeeds, the e-mail and password rows are
        // absent and both social rows read as not linked.
        viewModelScope.launch { loadCredentials() }
    }

    /**
     * A failed load keeps the previous value, which is null at first, and shows nothing.
     */
    private suspend fun loadCredentials() {
        subsiteCredentialsUseCase.executeCatching(Unit).valueOrNull()?.let { credentials.value = it }
    }

    /**
     * Dispatches by row key. KEY_EXIT has no branch of its own and falls to the else branch, which
     * asks to confirm signing out; the answer comes back in onMessageDialogResult.
     */
    private val entityListener = object : EntityListener {
        override fun onEntityClick(key: String) = when (key) {
            KEY_NICKNAME -> navigate(ScreenData.ById(R.id.nicknameEditor, null))
            // The e-mail screen gets the login of the password credential, or null when there is
            // none.
            KEY_EMAIL -> navigate(ScreenData.ByNavDirections(GraphsDirections.toPreferencesAccountEmail(credentials.value?.findPasswordCredential()?.login)))
            // Ends with Unit so that every branch of the when has the same type.
            KEY_PASSWORD -> { viewModelScope.launch { changePassword() }; Unit }
            KEY_GOOGLE -> onSocialClick(Socials.GOOGLE, R.string.auth_google, PreferencesAccountEvent.StartGoogleAuth)
            KEY_APPLE -> onSocialClick(Socials.APPLE, R.string.settings_profile_apple_connect, PreferencesAccountEvent.StartAppleAuth)
            // The result of this dialog arrives in onPlusEditResult.
            KEY_PLUS -> navigate(ScreenData.ByNavDirections(PreferencesAccountFragmentDirections.actionPreferencesAccountToSubscriptionPlusEditDialog(
                SubscriptionPlusEditParam(isShowNegativeButton = true, messageResId = R.string.title_paid_account)
            )))
            // Only the positive button of this warning leads to terminateAllSessions.
            KEY_SESSIONS -> navigate(ScreenData.ByNavDirections(GraphsDirections.toWarningDialog(WarningDialog.Data(
                R.string.settings_account_sessions_title, Text.Resource(R.string.settings_account_sessions_dialog_text), R.string.action_cancel, R.string.action_yes
            ))))
            // Other screens are opened through the navigation bus.
            KEY_DELETE -> navigate(ScreenData.ById(R.id.preferencesAccountDelete, null))
            else -> navigate(ScreenData.ByNavDirections(GraphsDirections.showMessageDialog(MessageDialog.Data(
                titleRes = R.string.action_exit, messageRes = R.string.settings_account_exit_dialog_text,
                positiveButtonRes = R.string.action_yes, negativeButtonRes = R.string.action_no
            ))))
        }
    }

    /** The rows of the screen, built again when the account or its sign-in ways change. */
    val items: StateFlow<List<ListItem>> = combine(auth.subsiteFlow, credentials) { subsite, credentials -> buildItems(subsite, credentials) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * The order of the rows is fixed. Nickname appears only with a subsite, e-mail and password
     * only with a password credential, and Plus only when auth.isPlus() is true at build time. A
     * change to isPlus alone does not rebuild the rows.
     */
    private fun buildItems(subsite: DBSubsite?, credentials: SubsiteCredentialsModel?): List<ListItem> {
        // Every row shares entityListener, which tells the rows apart by key.
        fun row(key: String, titleRes: Int, subTitleRes: Int? = null, spanFactory: (() -> Spanned)? = null) =
            TextEntityListItem(TextEntityListItem.Data(key, titleRes, subTitleRes, subtitleSpanFactory = spanFactory, listener = entityListener))
        // For example, credentials holding a Google entry give the Google row the linked subtitle
        // and the Apple row the sign-in title. Null credentials give both rows the sign-in title.
        val linked = { social: Socials -> if (credentials?.credentials?.any { it.type == social.type } == true) R.string.auth_social_linked else R.string.settings_account_auth_title }
        return buildList {
            // The span is built only when the row asks for it. A null nickname gives no subtitle
            // span.
            if (subsite != null) add(row(KEY_NICKNAME, R.string.nickname_title, spanFactory = subsite.nickname?.let { { nicknameDescription(it) } }))
            if (credentials?.findPasswordCredential() != null) {
                add(row(KEY_EMAIL, R.string.settings_account_change_email_title))
                add(row(KEY_PASSWORD, R.string.settings_account_change_password_title))
            }
            add(row(KEY_GOOGLE, R.string.auth_google, linked(Socials.GOOGLE)))
            add(row(KEY_APPLE, R.string.settings_profile_apple_connect, linked(Socials.APPLE)))
            if (auth.isPlus()) add(row(KEY_PLUS, R.string.app_plus, R.string.title_paid_account))
            add(row(KEY_SESSIONS, R.string.settings_account_sessions_title))
            add(row(KEY_DELETE, R.string.settings_account_delete_title))
            add(row(KEY_EXIT, R.string.action_exit))
        }
    }

    /** The blog's address with the nickname in it, the address in the primary text colour. */
    private fun nicknameDescription(nickname: String): Spanned {
        // Formats the description with the address and the nickname, then colours the text.
        val s = SpannableStringBuilder()
        val blogUrl = "site.example/$nickname"
        s.append(context.getString(R.string.settings_account_nickname_description, blogUrl, nickname))
        // Finds the first place the address appears in the formatted text, and only that
        // occurrence is coloured.
        val start = s.indexOf(blogUrl)
        s.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.text_primary)), start, start + blogUrl.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Returns a copy that can no longer be changed.
        return SpannedString(s)
    }

    /**
     * Runs the bus call in viewModelScope so that row clicks can start it directly.
     */
    private fun navigate(screen: ScreenData) {
        viewModelScope.launch { navigationEventBus.navigate(screen) }
    }

    /** A linked account is offered to be unlinked; otherwise its sign-in starts, to link it. */
    private fun onSocialClick(social: Socials, nameRes: Int, start: PreferencesAccountEvent) {
        // Credentials that are unknown or lack this type count as not linked, so the sign-in
        // starts. The return passes on emit's Unit.
        if (credentials.value?.credentials?.any { it.type == social.type } != true) return emit(start)
        // The dialog holds the unlink action and runs it only if the user confirms. The
        // credentials are reloaded even after a failure.
        emit(PreferencesAccountEvent.ShowSocialDisconnectDialog(nameRes) {
            viewModelScope.launch {
                socialUnlinkUseCase(SocialUnlinkUseCase.Params(social.type)).failureOrNull()?.let { postSnackbar(it.toSnackbarData(context, R.string.error_wtf)) }
                loadCredentials()
            }
        })
    }

    /** The server mails a link to set a new password. */
    private suspend fun changePassword() {
        // A failure shows its own snackbar; otherwise a short success text is shown.
        changePasswordUseCase(Unit).failureOrNull()?.let { postSnackbar(it.toSnackbarData(context, R.string.error_wtf)) }
            ?: showText(Text.Resource(R.string.auth_change_password_toast_success), CustomSnackbarDuration.Short)
    }

    /** Shown while signing out. */
    val progressVisible = MutableStateFlow(false)
    /** Shown while every other session is being ended. */
    val linearProgressVisible = MutableStateFlow(false)

    /**
     * Launches the emit so that callers do not have to suspend.
     */
    private fun emit(event: PreferencesAccountEvent) {
        viewModelScope.launch { mutableEvents.emit(event) }
    }

    /**
     * Leaving is left to the screen, through the event.
     */
    fun onBackClick() = emit(PreferencesAccountEvent.NavigateUp)

    /** The account data may have changed elsewhere, for example a Plus subscription. */
    fun updatePlusInfo() = auth.updateUserInfo()

    /**
     * The bundle is not read: any result from the Plus edit dialog cancels the subscription.
     */
    fun onPlusEditResult(bundle: Bundle) = cancelSubscription()

    /** Ends the Plus subscription's renewal; the account is loaded again. */
    fun cancelSubscription() {
        // The user info is reloaded whether or not the cancel succeeded.
        viewModelScope.launch {
            cancelPlusSubscriptionUseCase.executeCatching(Unit).failureOrNull()?.let { postSnackbar(it.toSnackbarData(context, R.string.error_wtf)) }
            updatePlusInfo()
        }
    }

    /** The nickname editor reports a change: the account is loaded again. */
    fun onResultNicknameChange(bundle: Bundle) = updatePlusInfo()

    /**
     * Only the FIRST button confirms signing out.
     */
    fun onMessageDialogResult(button: MessageDialog.PositiveButton) {
        if (button == MessageDialog.PositiveButton.FIRST) viewModelScope.launch { signOut() }
    }

    /**
     * Any other button closes the warning and leaves the sessions alone.
     */
    fun onWarningDialogResult(button: WarningDialog.Button) {
        if (button == WarningDialog.Button.POSITIVE) viewModelScope.launch { terminateAllSessions() }
    }

    /** Forgets the account on this device and leaves for the profile screen. */
    suspend fun signOut() {
        // The progress stays up only while removeAccountInfo runs. The navigation event is emitted
        // after it is hidden, and that emit may wait for collectors.
        progressVisible.value = true
        auth.removeAccountInfo()
        progressVisible.value = false
        mutableEvents.emit(PreferencesAccountEvent.NavigateUpToProfile)
    }

    /**
     * The linear progress covers the whole call. A failure shows a snackbar, and the flag is
     * cleared either way.
     */
    suspend fun terminateAllSessions() {
        linearProgressVisible.value = true
        terminateAllSessionsUseCase.executeCatching(Unit).exceptionOrNull()?.let { postSnackbar(it.toSnackbarData(context, R.string.error_wtf)) }
        linearProgressVisible.value = false
    }

    /** Linking Apple goes through Firebase, whose answer comes here. */
    fun onAppleAuthSuccess(result: AuthResult) = auth.updateUserInfo().also { viewModelScope.launch { loadCredentials() } }

    /**
     * Shows the error with the general fallback text.
     */
    fun onAppleAuthFailure(error: Exception) {
        viewModelScope.launch {
            postSnackbar(error.toSnackbarData(context, R.string.error_wtf))
        }
    }

    /**
     * Each key must be unique, since clicks are dispatched by key alone.
     */
    private companion object {
        const val KEY_NICKNAME = "nickname"
        const val KEY_EMAIL = "email"
        const val KEY_PASSWORD = "password"
        const val KEY_APPLE = "apple"
        const val KEY_PLUS = "plus"
        const val KEY_SESSIONS = "sessions"
        const val KEY_GOOGLE = "google"
        const val KEY_DELETE = "delete"
        const val KEY_EXIT = "exit"
    }
}
