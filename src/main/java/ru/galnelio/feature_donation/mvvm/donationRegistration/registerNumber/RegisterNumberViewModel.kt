/*
 * Drives the number-registration screen by combining three mutable flows into a
 * RegisterNumberState: the number, a loading flag, and whether a number already exists. On submit,
 * a known number only gets a confirmation code sent, while a new number is registered first.
 * Either success emits RequestConfirmation and any failure emits ShowRegisterError through action.
 * The UI must call onActionConsumed after handling an action so it resets to Action.None.
 */
package ru.galnelio.feature_donation.mvvm.donationRegistration.registerNumber

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import ru.galnelio.core_common.delegate.navigation.NavigationEventBus
import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.domain_donation.usecase.RegisterPhoneNumberUseCase
import ru.galnelio.domain_donation.usecase.SendConfirmationCodeUseCase
import ru.galnelio.domain_donation.usecase.ValidatePhoneNumberUseCase
import ru.galnelio.domain_donation.usecase.exceptions.DonationException
import ru.galnelio.domain_donation.usecase.exceptions.UndefinedDonationException
import ru.galnelio.feature_donation.mvvm.donationRegistration.component.DonationToolbarState
import ru.galnelio.feature_donation.mvvm.donationRegistration.registerNumber.model.Action
import ru.galnelio.feature_donation.mvvm.donationRegistration.registerNumber.model.RegisterNumberState
import ru.galnelio.feature_storage_preferences.PreferenceStorage

@HiltViewModel
internal class RegisterNumberViewModel @Inject constructor(
    storage: PreferenceStorage,
    private val navigationEventBus: NavigationEventBus,
    private val sendCodeUseCase: SendConfirmationCodeUseCase,
    private val registerNumberUseCase: RegisterPhoneNumberUseCase,
    private val validateNumberUseCase: ValidatePhoneNumberUseCase
) : ViewModel() {

    /**
     * A StateFlow skips a value equal to its current one, so resetting to None lets an identical
     * action be delivered again.
     */
    private val _action = MutableStateFlow<Action>(Action.None)
    /** Navigation & error events. */
    val action = _action.asStateFlow()

    val codeLength = 10

    /**
     * True when storage.languageTag is non-blank; a null or blank value counts as no number.
     */
    private val hasNumberFlow = MutableStateFlow(storage.languageTag.orEmpty().isNotBlank())
    /**
     * Starts from the same stored value, or an empty string on null; the UI writes edits straight
     * into it.
     */
    val numberFlow = MutableStateFlow(storage.languageTag.orEmpty())
    private val loadingFlow = MutableStateFlow(false)

    /** Screen's state. */
    val state = combine(numberFlow, loadingFlow, hasNumberFlow) { number, loading, hasNumber ->
        val isNumberValid = validateNumberUseCase.executeCatching(number).getOrDefault(false)
        // Loading takes priority: a valid number with a request in flight still shows LOADING.
        val toolbarState = when {
            loading -> DonationToolbarState.LOADING
            isNumberValid -> DonationToolbarState.READY
            else -> DonationToolbarState.IDLE
        }
        // The field locks once a number exists or while a request runs.
        RegisterNumberState(
            toolbarState = toolbarState,
            number = number,
            isNumberEditable = hasNumber.not() && !loading,
            hasNumber = hasNumber
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(),
        initialValue = RegisterNumberState.preview
    )

    /**
     * Clears [action] on action consumed.
     */
    fun onActionConsumed() {
        // Resetting here is what allows a later equal action to reach observers.
        viewModelScope.launch {
            _action.emit(Action.None)
        }
    }

    /**
     * Navigates back on back button click.
     */
    fun onBackClicked() {
        viewModelScope.launch {
            navigationEventBus.navigate(ScreenData.Back)
        }
    }

    /**
     * Sends a confirmation code or registers the number on submit button click
     * and emits the outcome to [action].
     */
    fun onSubmitClicked() {
        viewModelScope.launch {
            // Read before the request so the emitted action carries the submitted number.
            val number = numberFlow.value

            // Shows LOADING and locks editing for the duration of the request.
            loadingFlow.value = true

            // A number that is already known skips registration and only requests a new code.
            if (hasNumberFlow.value) {
                sendCodeUseCase.executeCatching(Unit)
                    .onSuccess {
                        _action.emit(Action.RequestConfirmation(number))
                    }
                    .onFailure { error ->
                        val donationError = if (error is DonationException) error else UndefinedDonationException()
                        // Errors other than DonationException are wrapped, so ShowRegisterError
                        // always carries a DonationException.
                        _action.emit(Action.ShowRegisterError(donationError))
                    }
            } else {
                registerNumberUseCase.executeCatching(number)
                    .onSuccess {
                        // After this, later submits take the send-code branch and the field stays
                        // locked.
                        hasNumberFlow.value = true
                        _action.emit(Action.RequestConfirmation(number))
                    }
                    .onFailure { error ->
                        val donationError = if (error is DonationException) error else UndefinedDonationException()
                        _action.emit(Action.ShowRegisterError(donationError))
                    }
            }

            // Runs after either outcome, so the toolbar is recomputed from validity again.
            loadingFlow.value = false
        }
    }
}
