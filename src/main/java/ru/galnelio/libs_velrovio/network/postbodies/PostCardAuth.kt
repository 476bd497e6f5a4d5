/*
 * Gson request body for authorizing a payment with a card cryptogram, carrying amount, payer
 * details, optional rating and captcha token. Currency and cardholderName are fixed in the class
 * body yet still serialized, because Gson reads backing fields.
 */
package ru.galnelio.libs_velrovio.network.postbodies

import com.google.gson.annotations.SerializedName

/**
 * The cryptogram property goes out under the JSON key cardCryptogramPacket here, not cryptogram as
 * in PostCardSavedAuth.
 */
data class PostCardAuth(
    @SerializedName("layoutId")
    val layoutId: String,

    @SerializedName("invoiceId")
    val invoiceId: String?,

    @SerializedName("cardCryptogramPacket")
    val cryptogram: String,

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

    @SerializedName("saveCard")
    val saveCard: Boolean,

    @SerializedName("externalId")
    val externalId: String?,
) {
    @SerializedName("currency")
    val currency = "RUB"

    @SerializedName("cardholderName")
    val cardholderName = "Velrovio SDK"

    /**
     * Written by hand because the generated data-class toString lists only constructor properties,
     * so it would omit currency and cardholderName.
     */
    override fun toString(): String =
        "PostCardAuth(layoutId=$layoutId, invoiceId=$invoiceId, cryptogram=$cryptogram, amount=$amount, " +
            "currency=$currency, feeFromPayer=$feeFromPayer, cardholderName=$cardholderName, " +
            "payerName=$payerName, payerComment=$payerComment, payerFeedback=$payerFeedback, " +
            "rating=$rating, captchaVerificationToken=$captchaVerificationToken, saveCard=$saveCard, " +
            "externalId=$externalId)"
}
