/*
 * Gson request body for an externally redirected payment, carrying amount, payer details, rating,
 * captcha token and the success and failure redirect URLs. Unlike the card bodies it sends no
 * cryptogram, feeFromPayer may be null, and a device block is attached automatically.
 */
package ru.galnelio.libs_velrovio.network.postbodies

import com.google.gson.annotations.SerializedName

data class PostExternalAuth(
    @SerializedName("layoutId")
    val layoutId: String,

    @SerializedName("invoiceId")
    val invoiceId: String?,

    @SerializedName("amount")
    val amount: Double,

    @SerializedName("feeFromPayer")
    val feeFromPayer: Boolean?,

    @SerializedName("payerName")
    val payerName: String?,

    @SerializedName("payerComment")
    val payerComment: String?,

    @SerializedName("payerFeedback")
    val payerFeedback: String?,

    @SerializedName("rating")
    val rating: PostComponentsRating?,

    @SerializedName("successRedirectUrl")
    val successRedirectUrl: String?,

    @SerializedName("failedRedirectUrl")
    val failedRedirectUrl: String?,

    @SerializedName("captchaVerificationToken")
    val captchaVerificationToken: String?,
) {
    @SerializedName("currency")
    val currency = "RUB"

    @SerializedName("cardholderName")
    val cardholderName = "Velrovio SDK"

    /**
     * Initialized with the default PostDeviceInfo values, so each body carries type 1, os Android
     * and browser androidsdk; this class never sets it to null.
     */
    @SerializedName("device")
    val device: PostDeviceInfo? = PostDeviceInfo()

    /**
     * Also lists currency, cardholderName and device, which the generated toString would skip
     * because they are not constructor properties.
     */
    override fun toString(): String =
        "PostExternalAuth(layoutId=$layoutId, invoiceId=$invoiceId, amount=$amount, currency=$currency, " +
            "feeFromPayer=$feeFromPayer, cardholderName=$cardholderName, payerName=$payerName, " +
            "payerComment=$payerComment, payerFeedback=$payerFeedback, rating=$rating, device=$device, " +
            "successRedirectUrl=$successRedirectUrl, failedRedirectUrl=$failedRedirectUrl, " +
            "captchaVerificationToken=$captchaVerificationToken)"
}
