package ru.galnelio.feature_donation.mvvm.donationRegistration.component

enum class DonationToolbarState {
    IDLE, LOADING, READY;

    /** The form may be sent only when it is filled in and nothing is loading. */
    val canSubmitForm: Boolean get() = this == READY
}
