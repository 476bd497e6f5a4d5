package ru.galnelio.feature_donation.mvvm.donationRegistration.confirmNumber.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Data class with screen params.
 */
@Parcelize
data class ConfirmNumberParam(
    val number: String
) : Parcelable
