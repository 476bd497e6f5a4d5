/*
 * A view model for a password reset screen that holds the new password and its confirmation,
 * derives the submit button state, and checks and sends them with a reset key. tryChangePassword
 * emits into retryTrigger, and the collector started in init runs changePasswordFlow for each
 * trigger in turn, reading the current fields and resetKey at that moment. Validation errors go to
 * fieldErrors, and editing a field clears that field's error. Toasts and closing are sent as
 * one-off events through events, so setResetKey should run before any submit.
 */
package ru.galnelio.osnova.mvvm.auth.screens.changePassword

import dagger.hilt.android.lifecycle.HiltViewModel
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.feature_analytics.AnalyticsManager
import ru.galnelio.feature_analytics.delegate.ScreenTimeSpentDelegate
import ru.galnelio.osnova.Either
import ru.galnelio.osnova.focus.DefaultSaveFocusBehavior
import ru.galnelio.osnova.focus.base.FocusStateSaver
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.mvvm.auth.AuthDataValidator
import ru.galnelio.osnova.mvvm.auth.AuthSuccessResult
import ru.galnelio.osnova.mvvm.auth.SubmitButtonState
import ru.galnelio.osnova.mvvm.auth.screens.changePassword.ChangePasswordFragment.EditTextFocusTag
import ru.galnelio.osnova.mvvm.auth.useCases.OnSuccessAuthResultUseCase
import ru.galnelio.osnova.sdk.model.error.OsnovaExceptionV3
import ru.galnelio.osnova.sdk.model.error.asApi3Exception
import ru.galnelio.osnova.usecase.auth.ConfirmPasswordChangeUseCase
import ru.galnelio.osnova.util.helper.localizeException

/**
 * Screen time tracking is delegated to screenTimeSpentDelegate, and focus saving is provided
 * through saveFocusBehavior.
 */
@HiltViewModel
class ChangePasswordViewModel @Inject constructor(
    private val context: Context,
    val auth: Auth,
    private val analyticsManager: AnalyticsManager,
    private val dataValidator: AuthDataValidator,
    private val confirmPasswordChangeUseCase: ConfirmPasswordChangeUseCase,
    private val onSuccessAuthResultUseCase: OnSuccessAuthResultUseCase,
    private val screenTimeSpentDelegate: ScreenTimeSpentDelegate,
) : ViewModel(), FocusStateSaver<EditTextFocusTag>, ScreenTimeSpentDelegate by screenTimeSpentDelegate {

    /**
     * Focus defaults to the password field.
     */
    private val focusBehavior = DefaultSaveFocusBehavior(EditTextFocusTag.PASSWORD)

    /**
     * Assigned only by setResetKey with a non-null key, and read each time a submit is processed.
     */
    private var resetKey: String = ""

    sealed class Event {
        class ShowToast(val message: String) : Event()
        data object CloseAuth : Event()
    }
    /**
     * A null text means that field shows no error.
     */
    data class FieldErrorsState(
        val passwordErrorText: String? = null,
        val approvePasswordErrorText: String? = null,
    )

    /**
     * No replay or buffer, so emit suspends until current collectors take the event, and events
     * sent with no collector are lost.
     */
    private val events = MutableSharedFlow<Event>()

    val eventsCopy = events

    private val mutableFieldErrors = MutableStateFlow(FieldErrorsState())

    val fieldErrors: StateFlow<FieldErrorsState> = mutableFieldErrors

    /**
     * Set to true only around the confirmPassword call. It blocks new submits and shows the
     * loading button.
     */
    private val loading = MutableStateFlow(false)

    val password = MutableStateFlow("")

    val approvePassword = MutableStateFlow("")

    /**
     * Submit requests, collected in order by the pipeline started in init.
     */
    private val retryTrigger = MutableSharedFlow<Unit>()

    /**
     * Loading is checked first, so it wins over blank fields. For example, loading false with pass
     * "abc" and approve "  " gives Disable, because the second value is blank.
     */
    val submitButtonState = combine(loading, password, approvePassword) { isLoading, pass, approve ->
        when {
            isLoading -> SubmitButtonState.Loading
            listOf(pass, approve).any { it.isBlank() } -> SubmitButtonState.Disable
            else -> SubmitButtonState.Enable
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), SubmitButtonState.Disable)

    init {
        viewModelScope.launch {
            // A StateFlow emits only when its value changes, so an error set during validation
            // stays until the user edits that field.
            password.collect {
                mutableFieldErrors.update { state -> state.copy(passwordErrorText = null) }
            }
        }

        viewModelScope.launch {
            approvePassword.collect {
                mutableFieldErrors.update { state -> state.copy(approvePasswordErrorText = null) }
            }
        }

        // flatMapConcat finishes one attempt before starting the next, and the field values are
        // read when a trigger is handled, not when it was emitted.
        viewModelScope.launch {
            retryTrigger
                .flatMapConcat {
                    changePasswordFlow(
                        resetKey = resetKey,
                        password = password.value,
                        approvePassword = approvePassword.value
                    )
                }
                .collect()
        }
    }

    // Skips the attempt while a request is running, validates both fields, then sends the new password
    private fun changePasswordFlow(
        resetKey: String,
        password: String,
        approvePassword: String
    ): Flow<Unit> {
        // Each step that emits null is cut by filterNotNull, which stops the chain, so the request
        // runs only if both fields pass validation and match. For example, "pass1" and "pass2"
        // both pass validation but fail the equality check, so loading never changes.
        return flowOf(Unit)
            .filterNot { loading.value }
            .flatMapConcat { validateFieldsFlow(password, approvePassword).filterNotNull() }
            .flatMapConcat { checkPasswordEqualsFlow(password, approvePassword).filterNotNull() }
            .onEach { loading.value = true }
            .onEach { confirmPassword(resetKey, password) }
            .onEach { loading.value = false }
    }

    /**
     * Both fields are validated on their own, and any result other than Success blocks the submit.
     */
    private fun validateFieldsFlow(password: String, approvePassword: String): Flow<Unit?> {
        return flow {
            val passwordValidationResult = dataValidator.validatePassword(password)
            val approvePasswordValidationResult = dataValidator.validatePassword(approvePassword)

            if (listOf(passwordValidationResult, approvePasswordValidationResult).any { it !is AuthDataValidator.Result.Success }) {
                // Only Error results carry text, so another non-Success result blocks the submit
                // without showing a message.
                val passwordErrorText = (passwordValidationResult as? AuthDataValidator.Result.Error)?.message
                val approvePasswordErrorText = (approvePasswordValidationResult as? AuthDataValidator.Result.Error)?.message
                // This replaces the whole state, so older errors on both fields are cleared before
                // the new ones are shown.
                mutableFieldErrors.emit(
                    FieldErrorsState(
                        passwordErrorText = passwordErrorText,
                        approvePasswordErrorText = approvePasswordErrorText,
                    )
                )
                emit(null)
            } else {
                emit(Unit)
            }
        }
    }

    /**
     * Uses update so any existing password field error is kept and only the confirmation error is
     * set.
     */
    private fun checkPasswordEqualsFlow(password: String, approvePassword: String): Flow<Unit?> {
        return flow {
            if (password != approvePassword) {
                val approvePasswordErrorText = context.getString(R.string.auth_change_password_wrong_approve)
                mutableFieldErrors.update { it.copy(approvePasswordErrorText = approvePasswordErrorText) }
                emit(null)
            } else {
                emit(Unit)
            }
        }
    }

    private suspend fun confirmPassword(resetKey: String, password: String) {
        val result = confirmPasswordChangeUseCase.invoke(
            ConfirmPasswordChangeUseCase.Params(
                resetKey,
                password,
            )
        )
        when (result) {
            is Either.Success -> onSuccessResult(result.value)
            is Either.Failure -> {
                // The toast is shown for every failure, and an invalid change-password token
                // additionally closes the screen.
                val error = result.exception.asApi3Exception
                events.emit(Event.ShowToast(error.localizeException(context)))
                if (error?.code == OsnovaExceptionV3.Code.INVALID_CHANGE_PASSWORD_TOKEN) {
                    events.emit(Event.CloseAuth)
                }
            }
        }
    }

    private suspend fun onSuccessResult(result: AuthSuccessResult) {
        // Read before the use case runs, so the login event is logged only when the user was not
        // logged in beforehand.
        val wasAuthorized = auth.isLoggedIn()
        onSuccessAuthResultUseCase.invoke(
            OnSuccessAuthResultUseCase.Params(
                result,
                {
                    // This lambda is passed to the use case, which runs the analytics, toast and
                    // close steps.
                    if (!wasAuthorized) {
                        analyticsManager.logEvent(null, "user_successfully_login")
                    }
                    val toastMessage = context.getString(R.string.auth_change_password_toast_success)
                    events.emit(Event.ShowToast(toastMessage))
                    events.emit(Event.CloseAuth)
                }
            )
        )
    }

    fun tryChangePassword() {
        // Skips starting a coroutine while a request runs, and changePasswordFlow checks loading
        // again when the trigger is handled.
        if (loading.value) return
        viewModelScope.launch {
            retryTrigger.emit(Unit)
        }
    }

    // Without a reset key the screen cannot work, so it reports an error and closes
    fun setResetKey(key: String?) {
        // A null key leaves resetKey unchanged, and the toast and close are launched because emit
        // suspends.
        if (key == null) {
            viewModelScope.launch {
                events.emit(Event.ShowToast(context.getString(R.string.error_wtf)))
                events.emit(Event.CloseAuth)
            }
            return
        }
        resetKey = key
    }

    override val saveFocusBehavior get() = focusBehavior
}
