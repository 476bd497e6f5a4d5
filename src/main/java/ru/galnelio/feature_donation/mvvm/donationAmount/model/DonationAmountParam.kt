package ru.galnelio.feature_donation.mvvm.donationAmount.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Opens the donation amount screen for [userId]; the chosen amount is returned under [resultKey],
 * by default the key the blog screen listens for.
 */
@Parcelize
data class DonationAmountParam(
    val resultKey: String?,
    val userId: Long,
    val doneButton: DoneButton,
) : Parcelable {
    constructor(subsiteId: Long, doneButton: DoneButton) : this("donationAmountResultKey", subsiteId, doneButton)

    /** The toolbar's confirm button: a tick icon or a "next" text button. */
    enum class DoneButton { TICK, NEXT }
}
