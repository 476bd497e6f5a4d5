/*
 * Holds the register-number screen's inputs and derives its flags from them.
 */
package ru.galnelio.feature_donation.mvvm.donationRegistration.registerNumber.model

import ru.galnelio.feature_donation.mvvm.donationRegistration.component.DonationToolbarState

/**
 * Screen's state. A number already registered can't be edited here, only confirmed.
 */
data class RegisterNumberState(
    val toolbarState: DonationToolbarState,
    val number: String,
    val isNumberEditable: Boolean,
    val hasNumber: Boolean,
) {
    /**
     * Next is enabled only in READY, not while IDLE or LOADING.
     */
    val isNextEnabled: Boolean get() = toolbarState.canSubmitForm
    val isLoading: Boolean get() = toolbarState == DonationToolbarState.LOADING
    /**
     * Any registered number disables donation, whatever the toolbar state.
     */
    val isDonationDisabled: Boolean get() = hasNumber

    /**
     * An idle, empty, editable state with no number.
     */
    companion object {
        /** Preview state. */
        val preview = RegisterNumberState(DonationToolbarState.IDLE, "", isNumberEditable = true, hasNumber = false)
    }
}
