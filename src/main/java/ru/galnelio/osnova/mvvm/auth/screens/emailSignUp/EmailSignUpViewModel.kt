/*
 * Holds the state and logic of the email sign-up screen: three text inputs, per-field error texts,
 * the submit button state and one-off events for the screen to collect. trySignUp sends a single
 * trigger into signUpTrigger, and the collector started in init handles it. That collector reads
 * the current inputs and validates them. It then either publishes field errors or calls
 * EmailSignUpUseCase between raising and lowering isSubmitting, and it ends by sending a
 * navigation or toast event. isSubmitting and isTriggerPending together keep at most one attempt
 * in flight.
 */
package ru.galnelio.osnova.mvvm.auth.screens.emailSignUp

import dagger.hilt.android.lifecycle.HiltViewModel
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.feature_analytics.delegate.ScreenTimeSpentDelegate
import ru.galnelio.osnova.Either
import ru.galnelio.osnova.focus.DefaultSaveFocusBehavior
import ru.galnelio.osnova.focus.base.FocusStateSaver
import ru.galnelio.osnova.mvvm.auth.AuthDataValidator
import ru.galnelio.osnova.mvvm.auth.SubmitButtonState
import ru.galnelio.osnova.sdk.model.error.asApi3Exception
import ru.galnelio.osnova.usecase.auth.EmailSignUpUseCase
import ru.galnelio.osnova.util.helper.localizeException

/**
 * Screen-time tracking is supplied by the injected delegate, and focus saving is supplied through
 * saveFocusBehavior.
 */
@HiltViewModel
class EmailSignUpViewModel @Inject constructor(
    private val context: Context,
    private val dataValidator: AuthDataValidator,
    private val emailSignUpUseCase: EmailSignUpUseCase,
    screenTimeSpentDelegate: ScreenTimeSpentDelegate
) : ViewModel(),
    FocusStateSaver<EmailSignUpFragment.EditTextFocusTag>,
    ScreenTimeSpentDelegate by screenTimeSpentDelegate {

    /**
     * The two kinds of one-off results sent on events: going to the email-sent screen on success,
     * or a toast carrying the failure text.
     */
    interface Event {
        class NavigateToEmailSent(val email: String) : Event
        class ShowToast(val message: String?) : Event
    }

    /**
     * Focus saving starts from the NAME field tag.
     */
    override val saveFocusBehavior = DefaultSaveFocusBehavior(
        initTag = EmailSignUpFragment.EditTextFocusTag.NAME
    )

    /**
     * True only while the use case call runs. It drives the Loading button state and makes the
     * collector drop triggers that arrive meanwhile.
     */
    private val isSubmitting = MutableStateFlow(false)

    /**
     * Has no replay, so an event reaches only subscribers present when it is sent.
     */
    private val mutableEvents = MutableSharedFlow<Event>()
    val events: SharedFlow<Event> = mutableEvents

    /**
     * A null text means the field shows no error. A failed validation replaces the whole state, so
     * fields that passed are reset to null.
     */
    data class FieldErrorsState(
        val nameErrorText: String? = null,
        val emailErrorText: String? = null,
        val passwordErrorText: String? = null
    )
    private val mutableFieldErrors = MutableStateFlow(FieldErrorsState())
    val fieldErrors: StateFlow<FieldErrorsState> = mutableFieldErrors

    /**
     * The screen writes these directly. Their current values are read only when a trigger is
     * handled.
     */
    val nameInput = MutableStateFlow("")
    val emailInput = MutableStateFlow("")
    val passwordInput = MutableStateFlow("")

    /**
     * Recomputed on any change of the four flows, but only while something collects it. Until then
     * it reports Disable.
     */
    val submitButtonState = combine(
        isSubmitting, nameInput, emailInput, passwordInput
    ) { isLoading, nameField, emailField, passwordField ->
        when {
            // Loading wins over everything else, so the button shows loading even if a field is
            // cleared mid-request.
            isLoading -> SubmitButtonState.Loading
            // Whitespace counts as blank, so a name of "   " keeps the button disabled.
            listOf(nameField, emailField, passwordField).any { it.isBlank() } -> SubmitButtonState.Disable
            else -> SubmitButtonState.Enable
        }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(),
        initialValue = SubmitButtonState.Disable
    )

    /**
     * Carries no data. Each value asks for one sign-up attempt using the inputs as they are at
     * that moment.
     */
    private val signUpTrigger = MutableSharedFlow<Unit>()

    // Held from a tap until that tap's handling completes, so later taps are not queued.
    private val isTriggerPending = AtomicBoolean(false)

    init {
        viewModelScope.launch {
            launch {
                // A StateFlow emits only on a real change, so editing a field clears just that
                // field's error. Re-setting the same text clears nothing.
                nameInput.collect {
                    mutableFieldErrors.update { state -> state.copy(nameErrorText = null) }
                }
            }
            launch {
                emailInput.collect {
                    mutableFieldErrors.update { state -> state.copy(emailErrorText = null) }
                }
            }
            launch {
                passwordInput.collect {
                    mutableFieldErrors.update { state -> state.copy(passwordErrorText = null) }
                }
            }

            launch {
                // flatMapConcat handles one trigger fully, through validation and the network
                // call, before taking the next.
                signUpTrigger
                    .filterNot { isSubmitting.value }
                    .flatMapConcat {
                        // The inputs are snapshotted, so the use case and the NavigateToEmailSent
                        // event use exactly the values that were validated.
                        val name = nameInput.value
                        val email = emailInput.value
                        val password = passwordInput.value
                        // Yields a single Unit when all three checks pass. Otherwise it yields
                        // nothing after publishing the errors, because the null is filtered out.
                        val validationResult = flowOf(Unit).flatMapConcat {
                            flow<Unit?> {
                                // A name must be non-empty, at least 2 chars long and contain a letter or digit
                                val nameResult = when {
                                    // The checks run in order and stop at the first match. ""
                                    // gives the empty-field text, "A" gives the two-symbol
                                    // minimum, "--" gives the bad-symbols text, and "Al" passes.
                                    name.isEmpty() -> {
                                        AuthDataValidator.Result.Error.BadLength(dataValidator.context.getString(R.string.auth_validate_common_is_empty))
                                    }
                                    name.length < 2 -> {
                                        AuthDataValidator.Result.Error.BadLength(dataValidator.context.getString(R.string.auth_validate_common_min_2_symbols))
                                    }
                                    !name.any { it.isLetterOrDigit() } -> {
                                        AuthDataValidator.Result.Error.BadSymbols(dataValidator.context.getString(R.string.auth_validate_common_error))
                                    }
                                    else -> AuthDataValidator.Result.Success
                                }
                                val emailResult = dataValidator.validateEmail(email)
                                val passwordResult = dataValidator.validatePassword(password)
                                val allValidationResults = listOf(nameResult, emailResult, passwordResult)

                                // Email and password are checked even when the name fails, so all
                                // three errors appear together.
                                if (allValidationResults.all { it is AuthDataValidator.Result.Success }) {
                                    emit(Unit)
                                } else {
                                    // A Success result gives null here, which leaves that field
                                    // without an error.
                                    val nameErrorText = (nameResult as? AuthDataValidator.Result.Error)?.message
                                    val emailErrorText = (emailResult as? AuthDataValidator.Result.Error)?.message
                                    val passwordErrorText = (passwordResult as? AuthDataValidator.Result.Error)?.message
                                    mutableFieldErrors.emit(
                                        FieldErrorsState(
                                            nameErrorText = nameErrorText,
                                            emailErrorText = emailErrorText,
                                            passwordErrorText = passwordErrorText
                                        )
                                    )
                                    emit(null)
                                }
                            }.filterNotNull()
                        }
                        // With no item from validation these steps never run, so isSubmitting
                        // stays false and only onCompletion fires.
                        validationResult
                            .onEach { isSubmitting.update { true } }
                            .onEach {
                                // Runs between raising and lowering isSubmitting, so the button
                                // shows Loading for the duration of this call.
                                val emailSignUpResult = emailSignUpUseCase(EmailSignUpUseCase.Params(name, email, password))
                                when (emailSignUpResult) {
                                    is Either.Success -> {
                                        mutableEvents.emit(Event.NavigateToEmailSent(email))
                                    }
                                    is Either.Failure -> {
                                        // The server's own reason (a too short password), else the text of its code.
                                        val exception = emailSignUpResult.exception.asApi3Exception
                                        mutableEvents.emit(Event.ShowToast(exception?.message ?: exception.localizeException(context)))
                                    }
                                }
                            }
                            .onEach { isSubmitting.update { false } }
                            .onCompletion { isTriggerPending.set(false) }
                    }.collect()
            }
        }
    }

    /**
     * Requests one sign-up attempt. It is meant to be called from the submit tap.
     */
    fun trySignUp() {
        // A second tap while the first is still being handled returns here, so a double tap
        // produces one attempt.
        if (!isTriggerPending.compareAndSet(false, true)) return
        viewModelScope.launch {
            // Suspends until the collector started in init has received the trigger.
            signUpTrigger.emit(Unit)
        }
    }
}
