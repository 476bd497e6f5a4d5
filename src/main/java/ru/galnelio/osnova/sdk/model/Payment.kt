/*
 * Gson model of a payment response; both the subscription state and the user Subsite are declared
 * nullable, and the state is a nested type.
 */
package ru.galnelio.osnova.sdk.model

import com.google.gson.annotations.SerializedName

data class Payment(
    @SerializedName("subscription_state") val subscriptionState: SubscriptionState?,
    @SerializedName("user") val user: Subsite?
) {
    data class SubscriptionState(
        @SerializedName("is_plus") val isPlus: Boolean,
        @SerializedName("active_until") val activeUntil: Long,
        @SerializedName("code") val code: Int
    )
}
