/*
 * Drives an email-and-password sign-in screen. The view writes the two fields into `email` and
 * `password`, and `submitButtonFlow` combines them with the loading flag to set the button state.
 * Sign-in clicks pass through `signInClicks` into `signInFlow`, which validates, calls the sign-in
 * use case and turns the result into one-shot `Event`s or field errors. The unfreeze-account use
 * case receives the current credentials, and its result flow feeds back into the loading flag and
 * the events. Editing a field clears only that field's error.
 */
package ru.galnelio.osnova.mvvm.auth.screens.emailSignIn

import android.content.Context

import androidx.core.os.bundleOf
import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.galnelio.app_debug.DebugFeatures

import java.util.Date

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import ru.galnelio.feature_analytics.AnalyticsManager
import ru.galnelio.feature_analytics.delegate.ScreenTimeSpentDelegate
import ru.galnelio.osnova.Either
import ru.galnelio.osnova.focus.DefaultSaveFocusBehavior
import ru.galnelio.osnova.focus.base.FocusStateSaver
import ru.galnelio.osnova.mvvm.auth.AuthDataValidator
import ru.galnelio.osnova.mvvm.auth.SubmitButtonState
import ru.galnelio.osnova.mvvm.auth.useCases.OnSuccessAuthResultUseCase
import ru.galnelio.osnova.mvvm.auth.useCases.UnfreezeAccountFlowUseCase
import ru.galnelio.osnova.sdk.model.error.OsnovaExceptionV3
import ru.galnelio.osnova.sdk.model.error.asApi3Exception
import ru.galnelio.osnova.usecase.auth.EmailSignInUseCase
import ru.galnelio.osnova.util.helper.Api3ExceptionWrapper
import ru.galnelio.osnova.util.helper.localizeException

@HiltViewModel
class EmailSignInViewModel @Inject constructor(
    private val context: Context,
    private val dataValidator: AuthDataValidator,
    private val analyticsManager: AnalyticsManager,
    private val emailSignInUseCase: EmailSignInUseCase,
    private val onSuccessAuthResultUseCase: OnSuccessAuthResultUseCase,
    private val unfreezeFlowUseCase: UnfreezeAccountFlowUseCase,
    screenTimeSpentDelegate: ScreenTimeSpentDelegate,
) : ViewModel(), FocusStateSaver<EmailSignInFragment.EditTextFocusTag>,
    ScreenTimeSpentDelegate by screenTimeSpentDelegate {

    /**
     * Focus restoration falls back to the EMAIL field.
     */
    override val saveFocusBehavior = DefaultSaveFocusBehavior(EmailSignInFragment.EditTextFocusTag.EMAIL)

    /**
     * Validation writes this state; the collectors in init clear one field at a time as the user
     * edits it.
     */
    private val _fieldErrors = MutableStateFlow(FieldErrorsState())
    val fieldErrorsFlow: StateFlow<FieldErrorsState> = _fieldErrors

    /**
     * True from successful validation until a sign-in attempt finishes, and also whenever the
     * unfreeze use case reports loading; while true, clicks are dropped.
     */
    private val _loading = MutableStateFlow(false)
    val email = MutableStateFlow("")
    val password = MutableStateFlow("")

    private val _events = MutableSharedFlow<Event>()
    val eventsFlow: SharedFlow<Event> = _events

    /**
     * Loading takes precedence over the blank check, so loading=true with an empty email still
     * gives Loading. Whitespace-only input such as "  " counts as blank and gives Disable.
     */
    val submitButtonFlow = combine(_loading, email, password) { loading, email, password ->
        when {
            loading -> SubmitButtonState.Loading
            listOf(email, password).any(String::isBlank) -> SubmitButtonState.Disable
            else -> SubmitButtonState.Enable
        }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(),
        initialValue = SubmitButtonState.Disable
    )

    /**
     * There is no replay or buffer, so `emit` suspends until the collector started in init
     * receives the click.
     */
    private val signInClicks = MutableSharedFlow<Unit>()

    init {
        viewModelScope.launch {
            // A StateFlow skips values equal to the current one, so retyping identical text does
            // not clear the error. The first collection sees the initial "", which leaves the
            // default state unchanged.
            email.collect {
                _fieldErrors.update { state -> state.copy(emailErrorText = null) }
            }
        }

        viewModelScope.launch {
            password.collect {
                _fieldErrors.update { state -> state.copy(passwordErrorText = null) }
            }
        }

        // Clicks that arrive while loading are dropped. `flatMapLatest` cancels any earlier
        // `signInFlow` still collecting when a newer click passes the filter. `collect()` with no
        // action only keeps the chain running.
        viewModelScope.launch {
            signInClicks
                .filterNot { _loading.value }
                .flatMapLatest { signInFlow() }
                .collect()
        }

        viewModelScope.launch {
            // Maps each unfreeze outcome onto this ViewModel's own loading flag and events.
            val resultFlow = unfreezeFlowUseCase.resultFlow

            resultFlow.collect { event ->
                when (event) {
                    is UnfreezeAccountFlowUseCase.Event.ShowToast -> _events.emit(Event.ShowToast(event.message))
                    is UnfreezeAccountFlowUseCase.Event.ChangeLoadingState -> _loading.emit(event.isLoading)
                    is UnfreezeAccountFlowUseCase.Event.Success -> {
                        // Unlike the email sign-in path, this analytics event is logged without a
                        // login_type bundle.
                        val successParams = OnSuccessAuthResultUseCase.Params(
                            authResult = event.authSuccessResult,
                            afterSuccessAuth = {
                                analyticsManager.logEvent(null, "user_successfully_login")
                                _events.emit(Event.CloseAuth)
                            }
                        )

                        onSuccessAuthResultUseCase(successParams)

                        _events.emit(Event.CloseAuth)
                    }
                }
            }
        }
    }

    /**
     * Launched because emitting to the click flow suspends until the click is received.
     */
    fun signInClicked() {
        viewModelScope.launch {
            signInClicks.emit(Unit)
        }
    }

    fun forgotPasswordClicked() {
        viewModelScope.launch { _events.emit(Event.ShowRestorePasswordDialog) }
    }

    fun onRestorePasswordRequestSuccess() {
        viewModelScope.launch { _events.emit(Event.ShowCheckMailDialog) }
    }

    /**
     * Sends the current field values; the outcome comes back through `resultFlow`, which init
     * collects.
     */
    fun unfreezeAccountClicked() {
        viewModelScope.launch {
            val unfreezeParams = UnfreezeAccountFlowUseCase.Params.Email(
                email = email.value,
                password = password.value
            )

            unfreezeFlowUseCase.eventFlow.emit(unfreezeParams)
        }
    }

    /**
     * Reads the fields once, so edits made during the attempt do not change the credentials being
     * sent.
     */
    private fun signInFlow(): Flow<Unit> {
        val email = email.value
        val password = password.value

        // When validation fails it emits null, and `filterNotNull` ends the chain, so loading is
        // never set and the use case is not called.
        return flowOf(Unit)
            .flatMapLatest { validateSignInInputsFlow(email, password).filterNotNull() }
            .onEach { _loading.update { true } }
            .onEach {
                DebugFeatures.Auth.retryDelayMs.value

                val params = EmailSignInUseCase.Params(
                    login = email,
                    password = password
                )

                // Suspends until the sign-in request returns an Either.
                val signInResult = emailSignInUseCase.invoke(params)

                when (signInResult) {
                    is Either.Success -> {
                        val userModel = signInResult.value

                        val successParams = OnSuccessAuthResultUseCase.Params(
                            authResult = userModel,
                            afterSuccessAuth = {
                                analyticsManager.logEvent(bundleOf("login_type" to "email"), "user_successfully_login")
                                _events.emit(Event.CloseAuth)
                            }
                        )

                        onSuccessAuthResultUseCase.invoke(successParams)
                    }

                    is Either.Failure -> {
                        // Because the code check uses a safe call, a null conversion or any code
                        // other than FROZEN_ACCOUNT falls through to a toast.
                        val api3Exception = signInResult.exception.asApi3Exception
                        val apiWrapper = Api3ExceptionWrapper(api3Exception)
                        if (api3Exception?.code != OsnovaExceptionV3.Code.FROZEN_ACCOUNT) {
                            showErrorFromException(signInResult.exception)
                        } else {
                            // `frozenUntil` may be null, and the dialog event is sent with that
                            // null date.
                            val date = apiWrapper.frozenUntil
                            _events.emit(Event.ShowAccountFrozenDialog(date))
                        }
                    }
                }
            }
            .onEach { _loading.update { false } }
    }

    /**
     * Launched because this is a plain function called from inside the flow.
     */
    private fun showErrorFromException(exception: Exception) {
        val errorText = exception.asApi3Exception.localizeException(context)
        viewModelScope.launch { _events.emit(Event.ShowToast(errorText)) }
    }

    // Validation

    // Emits Unit when both fields are valid; otherwise publishes the field errors and emits null.
    private fun validateSignInInputsFlow(email: String, password: String) = flow<Unit?> {
        // Both validations run even when the first fails, so both field errors can appear
        // together.
        val emailValidationResult = dataValidator.validateEmail(email)
        val passwordValidationResult = dataValidator.validatePassword(password)

        val hasInvalidFields = listOf(
            emailValidationResult,
            passwordValidationResult
        ).any { it !is AuthDataValidator.Result.Success }

        if (hasInvalidFields) {
            // A result that is neither Success nor Error still blocks sign-in but produces no
            // message text.
            val emailError = (emailValidationResult as? AuthDataValidator.Result.Error)?.message
            val passwordError = (passwordValidationResult as? AuthDataValidator.Result.Error)?.message

            // The whole state is replaced, so an earlier error on a field that is now valid is
            // cleared. For example, an invalid email with a valid password gives
            // FieldErrorsState(message, null).
            _fieldErrors.value = FieldErrorsState(emailError, passwordError)
            emit(null)
        } else {
            emit(Unit)
        }
    }

    /**
     * ShowToast and ShowAccountFrozenDialog are plain classes, so two instances with the same
     * payload are not equal.
     */
    sealed class Event {
        class ShowToast(val message: String?) : Event()
        class ShowAccountFrozenDialog(val date: Date?) : Event()
        data object ShowRestorePasswordDialog : Event()
        data object ShowCheckMailDialog : Event()
        data object CloseAuth : Event()
    }

    /**
     * A null text means no error is shown for that field.
     */
    data class FieldErrorsState(
        val emailErrorText: String? = null,
        val passwordErrorText: String? = null,
    )
}
