/*
 * Keeps the amount text, the preset amounts and the recipient's name and avatar as observable
 * state, and reports its one-shot outcomes through action. The recipient is loaded once, at
 * creation. The typed amount is validated only when done is pressed, and a valid result carries
 * the recipient's id with the amount.
 */
package ru.galnelio.feature_donation.mvvm.donationAmount

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ru.galnelio.core_common.compose.list.ImmutableList
import ru.galnelio.domain_donation.usecase.ValidateDonationAmountUseCase
import ru.galnelio.domain_user.UserRepository
import ru.galnelio.feature_avatar.provider.AvatarProvider
import ru.galnelio.feature_donation.mvvm.donationAmount.model.DonationAmountParam
import ru.galnelio.feature_donation.mvvm.donationAmount.model.DonationAmountResult
import ru.galnelio.feature_donation.mvvm.donationAmount.model.UserInfo

/**
 * The amount to donate to [param]'s user: typed or picked from the preset amounts, and checked
 * against the allowed range when done.
 */
@HiltViewModel(assistedFactory = DonationAmountViewModel.Factory::class)
class DonationAmountViewModel @AssistedInject constructor(
    @Assisted private val param: DonationAmountParam,
    private val userRepository: UserRepository,
    private val avatarProvider: AvatarProvider,
    private val validateDonationAmountUseCase: ValidateDonationAmountUseCase,
) : ViewModel() {

    sealed interface Action {
        data object NavigateBack : Action
        data class SaveResultAndNavigateBack(val result: DonationAmountResult) : Action
        data object ShowAmountError : Action
    }

    /**
     * Holds the latest action and is null until the first one; this class never resets it after it
     * is read.
     */
    val mutableAction = MutableStateFlow<Action?>(null)
    val action = mutableAction.asStateFlow()

    /** Without a name until the user is loaded. */
    val userInfo = MutableStateFlow(UserInfo(null, ""))
    val sum = mutableStateOf("")
    val amounts = mutableStateOf(ImmutableList.from(listOf(100, 300, 500, 1000)))
    val doneButton = mutableStateOf(param.doneButton)

    init {
        viewModelScope.launch {
            // If the user can't be loaded, the avatar stays null and the name stays empty.
            userRepository.getUser(param.userId, false).getOrNull()?.let { user ->
                userInfo.value = UserInfo(avatarProvider.createAvatarFromModel(user.avatar.data, false), user.name)
            }
        }
    }

    fun onBackClicked() {
        mutableAction.value = Action.NavigateBack
    }

    /** Only the digits of the typed text are kept. */
    fun onSumChanged(value: String) {
        // For example, "1 000 ₽" becomes "1000".
        sum.value = value.filter(Char::isDigit)
    }

    fun onDoneClicked() {
        viewModelScope.launch {
            // Empty text, or digits beyond the Int range such as "99999999999", turn into 0 and
            // are left for the validator to judge.
            val amount = sum.value.toIntOrNull() ?: 0
            // Any validation failure, whatever its cause, shows the amount error.
            mutableAction.value = if (validateDonationAmountUseCase.executeCatching(amount).isSuccess) {
                Action.SaveResultAndNavigateBack(DonationAmountResult(param.userId, amount))
            } else {
                Action.ShowAmountError
            }
        }
    }

    /**
     * Supplies the assisted param, which Hilt cannot provide on its own.
     */
    @AssistedFactory
    interface Factory {
        fun create(param: DonationAmountParam): DonationAmountViewModel
    }
}
