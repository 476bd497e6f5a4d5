package ru.galnelio.feature_donation.mvvm.donationRegistration.confirmNumber.model

import ru.galnelio.domain_donation.usecase.exceptions.DonationException

/** What the confirm-number screen does next; None once it has been handled. */
sealed interface Action {
    data object None : Action
    data object ResponseSuccess : Action
    data class ShowConfirmationError(val exception: DonationException) : Action
}
