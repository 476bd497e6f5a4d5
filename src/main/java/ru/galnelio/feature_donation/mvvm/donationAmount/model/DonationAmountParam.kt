package ru.galnelio.feature_donation.mvvm.donationAmount.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Opens the donation amount screen for [userId]. With a [resultKey] the chosen amount is returned
 * under that key; without one the screen donates itself.
 */
@Parcelize
data class DonationAmountParam(
    val resultKey: String?,
    val userId: Long,
    val doneButton: DoneButton,
) : Parcelable {
    constructor(subsiteId: Long, doneButton: DoneButton) : this(null, subsiteId, doneButton)

    /** The toolbar's confirm button: a tick icon or a "next" text button. */
    enum class DoneButton { TICK, NEXT }
}
