/*
 * Parcelable pair of user id and integer amount, with parceling generated by Parcelize.
 */
package ru.galnelio.feature_donation.mvvm.donationAmount.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DonationAmountResult(
    val userId: Long,
    val amount: Int
) : Parcelable
