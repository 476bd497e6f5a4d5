/*
 * Holds the confirm-number screen's number, entered code and toolbar state, plus a fixed preview
 * instance.
 */
package ru.galnelio.feature_donation.mvvm.donationRegistration.confirmNumber.model

import ru.galnelio.feature_donation.mvvm.donationRegistration.component.DonationToolbarState

/**
 * Screen's state.
 */
data class ConfirmNumberState(
    val number: String,

    val code: String,

    val toolbarState: DonationToolbarState
) {
    /**
     * The preview shows a filled number, an empty code and a READY toolbar.
     */
    companion object {
        /** Preview state. */
        val preview = ConfirmNumberState(
            number = "9992341234",
            code = "",
            toolbarState = DonationToolbarState.READY
        )
    }
}
