/*
 * Drives a phone-number confirmation screen. The typed code, the phone number passed in at
 * creation and a loading flag are combined into one screen state, and the toolbar mode in that
 * state comes from validating the code. Submitting sends the code to the confirmation use case and
 * reports the outcome through a one-shot action flow. The screen should call onActionConsumed
 * after handling each action so that the flow returns to None.
 */
package ru.galnelio.feature_donation.mvvm.donationRegistration.confirmNumber

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import ru.galnelio.domain_donation.usecase.ConfirmPhoneNumberUseCase
import ru.galnelio.domain_donation.usecase.ValidateCodeUseCase
import ru.galnelio.domain_donation.usecase.exceptions.DonationException
import ru.galnelio.domain_donation.usecase.exceptions.UndefinedDonationException
import ru.galnelio.feature_donation.mvvm.donationRegistration.component.DonationToolbarState
import ru.galnelio.feature_donation.mvvm.donationRegistration.confirmNumber.model.Action
import ru.galnelio.feature_donation.mvvm.donationRegistration.confirmNumber.model.ConfirmNumberParam
import ru.galnelio.feature_donation.mvvm.donationRegistration.confirmNumber.model.ConfirmNumberState

@HiltViewModel(assistedFactory = ConfirmNumberViewModel.Factory::class)
internal class ConfirmNumberViewModel @AssistedInject constructor(
    @Assisted param: ConfirmNumberParam,
    private val confirmPhoneNumber: ConfirmPhoneNumberUseCase,
    private val validateCode: ValidateCodeUseCase,
) : ViewModel() {

    @AssistedFactory
    interface Factory {
        fun create(param: ConfirmNumberParam): ConfirmNumberViewModel
    }

    val codeLength: Int =
        6
    /**
     * Because this is a StateFlow, the last event stays as its value and is handed to each new
     * collector until onActionConsumed resets it to None.
     */
    private val actionFlow: MutableStateFlow<Action> = MutableStateFlow(Action.None)
    val action: StateFlow<Action> = actionFlow.asStateFlow()

    private val code = MutableStateFlow("")
    private val phoneNumber = MutableStateFlow(param.number)
    private val loading = MutableStateFlow(false)

    /**
     * The state is recomputed whenever any of the three flows changes, and it holds the preview
     * value until the first subscriber arrives.
     */
    val state: StateFlow<ConfirmNumberState> = combine(
        code,
        phoneNumber,
        loading,
    ) { num, phone, load ->
        val isFormValid = validateCode.executeCatching(num).getOrDefault(false)
        // Loading is checked first, so a valid code still shows LOADING while a request runs. A
        // validator failure counts as invalid through getOrDefault(false).
        val mode = when {
            load -> DonationToolbarState.LOADING
            isFormValid -> DonationToolbarState.READY
            else -> DonationToolbarState.IDLE
        }
        ConfirmNumberState(
            number = phone,
            code = num,
            toolbarState = mode,
        )
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(),
        ConfirmNumberState.preview,
    )

    /**
     * Event which called when action is consumed
     */
    fun onActionConsumed() {
        viewModelScope.launch { actionFlow.emit(Action.None) }
    }

    /** Keeps only digits, at most [codeLength] of them. */
    fun onCodeChanged(value: String) {
        // For example, "12a3-4567" first becomes "1234567" and is then cut to "123456".
        code.value = value.filter(Char::isDigit).take(codeLength)
    }

    fun onSubmitClicked() {

        viewModelScope.launch {
            loading.value = true

            val result = confirmPhoneNumber.executeCatching(code.value)

            result.onSuccess {
                actionFlow.emit(Action.ResponseSuccess)
            }

            result.onFailure { throwable ->
                val reason = (throwable as? DonationException) ?: UndefinedDonationException()
                actionFlow.emit(Action.ShowConfirmationError(reason))
            }

            // This runs after both outcomes, so the toolbar leaves LOADING whether the request
            // succeeded or failed.
            loading.value = false
        }
    }
}
