/*
 * Groups a badge icon's position, width and height for the change-badge popup.
 */
package ru.galnelio.feature_badges.delegate.ktx

import android.graphics.Point

data class ChangeBadgePopupData(
    val badgeIconPosition: Point,
    val badgeIconWidth: Int,
    val badgeIconHeight: Int,
)
