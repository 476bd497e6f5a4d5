/*
 * Holds notification settings, one integer bitmask per channel; the email mask may be absent.
 */
package ru.galnelio.osnova.sdk.model

import com.google.gson.annotations.SerializedName

data class NotificationsSettings(
    @SerializedName("internal_notifications")
    val internalNotificationsBitmask: Int,

    @SerializedName("email_notifications")
    val emailNotificationsBitmask: Int? = null
)
