package ru.galnelio.libs_velrovio.network.models

import com.google.gson.annotations.SerializedName

/** What the payer pays for [amount] when the payer covers the fee. */
data class PaymentFee(
    @SerializedName("amountWithFee")
    val amountWithFee: Double?,
)
