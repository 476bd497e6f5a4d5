/*
 * Backs the screen for changing the account email. Each field edit stores the text and launches a
 * validation that sets the state to Ready or None. A Done click acts only when the state is Ready
 * and a user id is available. It then launches the change request, which moves the state through
 * Loading to Success or Error. The sibling extension functions write mutableState directly, which
 * is why it and the use case are internal, while observers only get the read-only state.
 */
package ru.galnelio.osnova.mvvm.preference.accountemail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ru.galnelio.feature_analytics.delegate.ScreenTimeSpentDelegate
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.usecase.account.AccountEmailChangeUseCase

@HiltViewModel
class PreferencesAccountEmailModel @Inject constructor(
    internal val accountEmailChangeUseCase: AccountEmailChangeUseCase,
    private val auth: Auth,
    savedStateHandle: SavedStateHandle,
    screenTimeSpentDelegate: ScreenTimeSpentDelegate
) : ViewModel(), ScreenTimeSpentDelegate by screenTimeSpentDelegate {
    /**
     * Holds the address the account already has; validation compares typed text against it so an
     * unchanged address never becomes Ready.
     */
    internal val args: PreferencesAccountEmailFragmentArgs

    init {
        // Reads the "userEmail" navigation argument passed to the fragment
        if (!savedStateHandle.contains("userEmail")) {
            throw IllegalArgumentException("Required argument \"userEmail\" is missing and does not have an android:defaultValue")
        }
        args = PreferencesAccountEmailFragmentArgs(savedStateHandle.get<String>("userEmail"))
    }

    /**
     * Starts at None, so Done does nothing until some typed text has passed validation.
     */
    internal val mutableState = MutableStateFlow<State>(State.None)
    val state: StateFlow<State> = mutableState.asStateFlow()

    fun onEmailChange(userId: Int, email: String) {
        viewModelScope.launch { onEmailChangeScope(userId, email) }
    }

    /**
     * Kept separately from the state because Ready carries no address; onDoneClick sends this
     * text. It is assigned before the validation coroutine is launched.
     */
    private var emailField = ""

    fun onEmailFieldChanged(email: String) {
        emailField = email
        viewModelScope.launch { onEmailFieldChangedScope(email) }
    }

    /** Sends the typed address for the signed-in account once it is a new, valid one. */
    fun onDoneClick() {
        // If getUserId returns null, the click is silently ignored.
        if (state.value == State.Ready) auth.getUserId()?.let { onEmailChange(it, emailField) }
    }

    sealed class State {
        data object None : State()

        data object Ready : State()

        data object Loading : State()

        data object Success : State()

        /**
         * The message can be null when the exception had none.
         */
        class Error(val message: String?) : State()
    }
}
