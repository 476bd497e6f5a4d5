/*
 * Runs the sign-in/sign-up screen that uses social accounts. The Google and Apple SDK callbacks
 * call socialAuth, which stores the token in lastSdkSuccessSocial, turns loading on and calls the
 * auth use case. A failure becomes a frozen-account dialog, an attempt to link the social account
 * to an existing one, or a toast. Success from auth, from linking or from the unfreeze flow always
 * ends in onSuccessSocialAuth. The view reads the loading StateFlow and gets one-shot instructions
 * from eventFlowView.
 */
package ru.galnelio.osnova.mvvm.auth.screens.startAuth

import dagger.hilt.android.lifecycle.HiltViewModel
import android.content.Context
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.auth.FirebaseAuth
import java.util.Date
import javax.inject.Inject
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.core_configuration.FlavorConfiguration
import ru.galnelio.core_utils.link.Links
import ru.galnelio.osnova.AppConfiguration
import ru.galnelio.feature_analytics.AnalyticsManager
import ru.galnelio.feature_analytics.delegate.ScreenTimeSpentDelegate
import ru.galnelio.feature_analytics.model.ScreenTimeSpentParam
import ru.galnelio.osnova.Either
import ru.galnelio.osnova.ktx.LinkAction
import ru.galnelio.osnova.ktx.openLink
import ru.galnelio.osnova.modules.auth.Socials
import ru.galnelio.osnova.mvvm.auth.AuthSuccessResult
import ru.galnelio.osnova.mvvm.auth.toSocialCode
import ru.galnelio.osnova.mvvm.auth.useCases.OnSuccessAuthResultUseCase
import ru.galnelio.osnova.mvvm.auth.useCases.UnfreezeAccountFlowUseCase
import ru.galnelio.osnova.sdk.model.error.OsnovaExceptionV3
import ru.galnelio.osnova.sdk.model.error.asApi3Exception
import ru.galnelio.osnova.usecase.auth.SocialAuthUseCase
import ru.galnelio.osnova.usecase.auth.SocialLinkUseCase
import ru.galnelio.osnova.util.SocialsCallbacks
import ru.galnelio.osnova.util.helper.Api3ExceptionWrapper
import ru.galnelio.osnova.util.helper.localizeException

/**
 * Screen-time tracking is not done here but handed to the injected ScreenTimeSpentDelegate through
 * Kotlin interface delegation.
 */
@HiltViewModel
class SignInSignUpViewModel @Inject constructor(
    internal val context: Context,
    private val analyticsManager: AnalyticsManager,
    private val flavorConfiguration: FlavorConfiguration,

    private val socialAuthUseCase: SocialAuthUseCase,
    private val socialLinkUseCase: SocialLinkUseCase,
    private val onSuccessAuthResultUseCase: OnSuccessAuthResultUseCase,
    private val unfreezeAccountFlowUseCase: UnfreezeAccountFlowUseCase,
    screenTimeSpentDelegate: ScreenTimeSpentDelegate
) : ViewModel(), ScreenTimeSpentDelegate by screenTimeSpentDelegate {

    /**
     * These are one-shot instructions for the view. OneTimeProvideContextAndActivity lets the
     * ViewModel run code that needs an activity without keeping a reference to one.
     */
    sealed interface Event {
        class OneTimeProvideContextAndActivity(val action: (Context, FragmentActivity) -> Unit): Event
        class ShowToast(val message: String?): Event
        class ShowAccountFrozenDialog(val date: Date?): Event
        data object ShowCheckMailDialog: Event
        data object CloseAuth: Event
        data object ShowDebugDevDialog: Event
    }

    /**
     * Holds the provider type string and the token from the last SDK success, so that linking and
     * analytics can use them after the auth call.
     */
    class LastSdkSuccessSocial(socials: Socials, val token: String) {
        val provider = socials.type
    }
    /**
     * This is set only in socialAuth, after a non-null token check. If the unfreeze flow succeeds
     * before any socialAuth call, it is null, so the analytics provider is null as well.
     */
    var lastSdkSuccessSocial: LastSdkSuccessSocial? = null
        private set

    val socialsCallbacks = SocialsCallbacks()
    internal val firebaseAuth = FirebaseAuth.getInstance()

    internal val loadingState = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = loadingState
    /**
     * A MutableSharedFlow with default settings has no replay and no buffer, so events emitted
     * while nobody collects are dropped, and emit waits for the collectors that are active.
     */
    private val eventFlow = MutableSharedFlow<Event>()
    val eventFlowView: SharedFlow<Event> = eventFlow
    private val firstOpenFlow = MutableSharedFlow<Unit>()
    val firstOpenFlowView: SharedFlow<Unit> = firstOpenFlow

    init {
        // If the Google account's idToken is null, socialAuth rejects it with the generic auth
        // error toast.
        socialsCallbacks.google.run {
            successCallback = SocialsCallbacks.SuccessCallback {
                socialAuth(Socials.GOOGLE, it.idToken, it.email, it.displayName)
            }
            failureCallback = SocialsCallbacks.FailureCallback {
                emitEvent(Event.ShowToast(it.localizedMessage))
            }
        }

        socialsCallbacks.apple.run {
            successCallback = SocialsCallbacks.SuccessCallback {
                // Apple passes its accessToken in the token slot, where Google passes an idToken.
                socialAuth(Socials.APPLE, it.accessToken, it.email, it.name.completeOrNull())
            }
            failureCallback = SocialsCallbacks.FailureCallback {
                emitEvent(Event.ShowToast(context.getString(R.string.error_while_auth)))
            }
        }

        // This collects for the whole life of viewModelScope. The unfreeze flow drives the same
        // loadingState that socialAuth uses, so a spinner can come from either one.
        viewModelScope.launch {
            unfreezeAccountFlowUseCase.resultFlow.collect { event ->
                when (event) {
                    is UnfreezeAccountFlowUseCase.Event.ChangeLoadingState -> {
                        loadingState.emit(event.isLoading)
                    }
                    is UnfreezeAccountFlowUseCase.Event.ShowToast -> {
                        emitEvent(Event.ShowToast(event.message))
                    }
                    is UnfreezeAccountFlowUseCase.Event.Success -> {
                        // The provider comes from the stored SDK result and is used only for the
                        // analytics login_type.
                        onSuccessSocialAuth(event.authSuccessResult, lastSdkSuccessSocial?.provider?.toSocialCode())
                    }
                }
            }
        }
    }

    fun openTermsLink(activity: FragmentActivity) {
        openLink(
            activity,
            Links.getBaseUrl(flavorConfiguration) + "/terms",
            LinkAction.CHROME_CUSTOM_TABS
        )
    }

    /**
     * Each event gets its own coroutine, so callers on any thread, including the IO coroutine in
     * socialAuth, do not suspend while emitting.
     */
    fun emitEvent(event: Event) {
        viewModelScope.launch(EmptyCoroutineContext) {
            eventFlow.emit(event)
        }
    }

    fun onFirstOpenOnSdk() {
        // Signals the first open after a short delay
        viewModelScope.launch {
            // The emission waits 400 ms before it tells collectors about the first open.
            delay(400)
            firstOpenFlow.emit(Unit)
        }
    }

    fun unfreezeAccountClicked(social: UnfreezeAccountFlowUseCase.Params.Social) {
        viewModelScope.launch {
            // This sends the chosen social to the unfreeze use case. Its results come back through
            // the resultFlow collector started in init.
            unfreezeAccountFlowUseCase.eventFlow.emit(social)
        }
    }

    fun socialAuth(socials: Socials, token: String?, email: String? = null, name: String? = null) {
        // A missing token shows the generic error and leaves both loading and lastSdkSuccessSocial
        // unchanged.
        if (token == null) {
            emitEvent(Event.ShowToast(context.getString(R.string.error_while_auth)))
            return
        }
        // The token is stored before the network call so that the email-taken branch can reuse it
        // for linking.
        lastSdkSuccessSocial = LastSdkSuccessSocial(socials, token)

        // Loading is set before the coroutine starts, so the view sees it at once. It is cleared
        // at the end of the IO coroutine, after any awaited linking.
        loadingState.value = true
        viewModelScope.launch(Dispatchers.IO) {
            // This asks the view for a context and an activity to sign out of the Google client.
            // The request is made for every provider, Apple included.
            emitEvent(
                Event.OneTimeProvideContextAndActivity { context, activity ->
                    socialsCallbacks.getGoogleSignInClient(
                        context,
                        activity,
                        AppConfiguration.instance.googleServerClientId()
                    ) ?.signOut()
                }
            )

            val params = SocialAuthUseCase.Params(socials.type, token, name, email)
            when (val signedUser = socialAuthUseCase(params)) {
                is Either.Success -> {
                    onSuccessSocialAuth(signedUser.value, lastSdkSuccessSocial?.provider?.toSocialCode())
                }
                is Either.Failure -> {
                    val api3Exception = signedUser.exception.asApi3Exception
                    val api3ExceptionWrapper = Api3ExceptionWrapper(api3Exception)
                    // Both checks use a safe call. An exception that is not an API3 one leaves
                    // both flags false and ends in the wrapper's localized toast.
                    val isAccountFrozen = api3Exception?.code == OsnovaExceptionV3.Code.FROZEN_ACCOUNT
                    val isEmailTaken = api3Exception?.code == OsnovaExceptionV3.Code.EMAIL_ALREADY_EXISTS

                    if (isAccountFrozen) {
                        emitEvent(Event.ShowAccountFrozenDialog(api3ExceptionWrapper.frozenUntil))
                    } else if (isEmailTaken) {
                        // When the email is already registered, the same provider and token are
                        // linked to that account instead of failing the sign-in.
                        lastSdkSuccessSocial?.let { lastSocialAuth ->
                            linkSocial(lastSocialAuth.provider, lastSocialAuth.token)
                        } ?: run {
                            emitEvent(Event.ShowToast(OsnovaExceptionV3(OsnovaExceptionV3.Code.UNKNOWN_ERROR).localizeException(context)))
                        }
                    } else {
                        emitEvent(Event.ShowToast(api3ExceptionWrapper.getLocalizedText(context)))
                    }
                }
            }
            loadingState.value = false
        }
    }

    private suspend fun linkSocial(socialType: String, token: String) {
        val params = SocialLinkUseCase.Params(socialType, token, null)
        when (val linkResult = socialLinkUseCase(params)) {
            is Either.Success -> {
                // A null value means the link succeeded but gave no session. The user gets a
                // linked toast, and return leaves only linkSocial, so loading is still cleared.
                val authResult = linkResult.value ?: run {
                    emitEvent(Event.ShowToast(context.getString(R.string.auth_social_linked)))
                    return
                }
                onSuccessSocialAuth(authResult, lastSdkSuccessSocial?.provider?.toSocialCode())
            }
            is Either.Failure -> {
                // Link failures are localized from the API3 form of the exception.
                emitEvent(Event.ShowToast(linkResult.exception.asApi3Exception.localizeException(context)))
            }
        }
    }

    private suspend fun onSuccessSocialAuth(result: AuthSuccessResult, provider: String?) {
        // The analytics log and CloseAuth sit in the callback given to the use case, so they run
        // only when the use case calls it. A null provider logs a null bundle.
        onSuccessAuthResultUseCase(OnSuccessAuthResultUseCase.Params(result) {
            analyticsManager.logEvent(provider?.let { bundleOf("login_type" to it) }, "user_successfully_login")
            emitEvent(Event.CloseAuth)
        })
    }

}
