/*
 * Drives the restore-password screen. The email from onEmailChanged is stored and checked locally,
 * then sent to the restore use case in a coroutine. Progress and the outcome are published as a
 * State on a StateFlow, and a one-shot Unit event signals success. startRestorePassword always
 * sends the most recently stored email, so input must reach onEmailChanged first.
 */
package ru.galnelio.osnova.mvvm.auth.restorePassword

import dagger.hilt.android.lifecycle.HiltViewModel
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galnelio.app_debug.DebugFeatures
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.Either
import ru.galnelio.osnova.mvvm.auth.AuthDataValidator
import ru.galnelio.osnova.sdk.model.error.OsnovaExceptionV3
import ru.galnelio.osnova.sdk.model.error.asApi3Exception
import ru.galnelio.osnova.usecase.auth.RestorePasswordByEmailUseCase
import ru.galnelio.osnova.util.helper.localizeException

@HiltViewModel
class RestorePasswordViewModel @Inject constructor(
    private val context: Context,
    private val dataValidator: AuthDataValidator,
    private val restorePasswordUseCase: RestorePasswordByEmailUseCase
) : ViewModel() {
    /**
     * None is the starting value before any input. TextIsEmpty is chosen for blank input,
     * including whitespace only, because of isBlank. Error carries a message that is ready to
     * display.
     */
    sealed interface State {
        data object None : State
        data object Default : State
        data object TextIsEmpty : State
        data object Loading : State
        data object Success : State

        class Error(
            val message: String
        ) : State
    }

    private val mutableState: MutableStateFlow<State> = MutableStateFlow(State.None)
    val state: StateFlow<State> = mutableState

    /**
     * This flow has no replay or buffer, so emit suspends until every current collector receives
     * the value. With no collector, the success event is dropped.
     */
    private val mutableEvents: MutableSharedFlow<Unit> = MutableSharedFlow()
    val events: SharedFlow<Unit> = mutableEvents

    /**
     * Holds the last text from onEmailChanged, which startRestorePassword reads.
     */
    private var email = ""

    fun onEmailChanged(email: String) {
        this.email = email

        val currentState = state.value
        // The email is still stored, but the state stays Loading while a request runs. For
        // example, typing "a" mid-request leaves Loading until the result arrives.
        if (currentState is State.Loading) return

        updateState(if (email.isBlank()) State.TextIsEmpty else State.Default)
    }

    private fun updateState(newState: State) {
        mutableState.value = newState
    }

    fun startRestorePassword() {
        // Snapshot the email so edits made during the request don't change what is validated and
        // sent.
        val requestEmail = email

        val validationResult = dataValidator.validateEmail(requestEmail)
        // When validation fails, no request is made and Loading is never shown.
        if (validationResult is AuthDataValidator.Result.Error) {
            updateState(State.Error(validationResult.message))
            return
        }

        updateState(State.Loading)
        viewModelScope.launch {
            DebugFeatures.Auth.retryDelayMs.value

            when (
                val result = restorePasswordUseCase(RestorePasswordByEmailUseCase.Params(requestEmail))
            ) {
                is Either.Success -> {
                    updateState(State.Success)
                    // The state becomes Success before the event fires, so a collector reacting to
                    // the event already sees Success.
                    mutableEvents.emit(Unit)
                }
                is Either.Failure -> {
                    val exception = result.exception.asApi3Exception
                    // USER_NOT_FOUND gets its own message. Any other code, or a null result from
                    // asApi3Exception, falls through to localizeException.
                    val message = if (exception?.code == OsnovaExceptionV3.Code.USER_NOT_FOUND) {
                        context.getString(R.string.exception_code_mail_not_found)
                    } else {
                        exception.localizeException(context)
                    }
                    updateState(State.Error(message!!))
                }
            }
        }
    }
}
