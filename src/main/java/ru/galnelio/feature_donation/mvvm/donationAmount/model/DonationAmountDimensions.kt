/*
 * Bundles three Dp sizes for user info padding and the avatar with a money-animation flag.
 */
package ru.galnelio.feature_donation.mvvm.donationAmount.model

import androidx.compose.ui.unit.Dp

data class DonationAmountDimensions(
    val userInfoVerticalPadding: Dp,
    val userInfoInnerPadding: Dp,
    val userAvatarSize: Dp,

    val isShowMoneyAnimation: Boolean
)
