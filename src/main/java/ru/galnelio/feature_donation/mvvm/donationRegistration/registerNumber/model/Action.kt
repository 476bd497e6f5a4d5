package ru.galnelio.feature_donation.mvvm.donationRegistration.registerNumber.model

import ru.galnelio.domain_donation.usecase.exceptions.DonationException

/** What the register-number screen does next; None once it has been handled. */
sealed interface Action {
    data object None : Action
    data class RequestConfirmation(val phone: String) : Action
    data class ShowRegisterError(val exception: DonationException) : Action
}
