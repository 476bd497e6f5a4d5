/*
 * Pairs a display name with an avatar that may be null.
 */
package ru.galnelio.feature_donation.mvvm.donationAmount.model

import ru.galnelio.feature_avatar.view.Avatar

data class UserInfo(
    val avatar: Avatar?,
    val name: String
)
