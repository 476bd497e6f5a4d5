/*
 * Gson request body for authorizing a payment with a stored card, identified by cardId with an
 * optional cryptogram, plus amount, payer details, rating and captcha token. It mirrors
 * PostCardAuth but has no saveCard flag.
 */
package ru.galnelio.libs_velrovio.network.postbodies

import com.google.gson.annotations.SerializedName

data class PostCardSavedAuth(
    @SerializedName("layoutId")
    val layoutId: String,

    @SerializedName("invoiceId")
    val invoiceId: String?,

    @SerializedName("cryptogram")
    val cryptogram: String?,

    @SerializedName("amount")
    val amount: Double,

    @SerializedName("feeFromPayer")
    val feeFromPayer: Boolean,

    @SerializedName("payerName")
    val payerName: String?,

    @SerializedName("payerComment")
    val payerComment: String?,

    @SerializedName("payerFeedback")
    val payerFeedback: String?,

    @SerializedName("rating")
    val rating: PostComponentsRating?,

    @SerializedName("captchaVerificationToken")
    val captchaVerificationToken: String?,

    @SerializedName("cardId")
    val cardId: String?,

    @SerializedName("externalId")
    val externalId: String?,
) {
    /**
     * Fixed to RUB, like the constant cardholderName below. As body properties both are serialized
     * but left out of equals, hashCode and copy.
     */
    @SerializedName("currency")
    val currency = "RUB"

    @SerializedName("cardholderName")
    val cardholderName = "Velrovio SDK"

    /**
     * Overridden so the printed form includes currency and cardholderName, which the generated
     * toString would leave out.
     */
    override fun toString(): String =
        "PostCardSavedAuth(layoutId=$layoutId, invoiceId=$invoiceId, cryptogram=$cryptogram, amount=$amount, " +
            "currency=$currency, feeFromPayer=$feeFromPayer, cardholderName=$cardholderName, " +
            "payerName=$payerName, payerComment=$payerComment, payerFeedback=$payerFeedback, " +
            "rating=$rating, captchaVerificationToken=$captchaVerificationToken, cardId=$cardId, " +
            "externalId=$externalId)"
}
