/*
 * Pays with a card, either one just entered or one saved earlier, after first authorizing the sum
 * through the view model. Both branches RSA-encrypt card data with Card.loadPublicKey and send it
 * with the authorization token. The response goes to processPaymentResponse and is then emitted. A
 * failed authorization is emitted instead, as a failed response carrying its errors.
 */
package ru.galnelio.libs_velrovio.ui.activities.tips.viewmodels

import android.util.Base64
import androidx.lifecycle.LiveDataScope
import java.security.SecureRandom
import javax.crypto.Cipher
import ru.galnelio.libs_velrovio.card.Card
import ru.galnelio.libs_velrovio.networkClient
import ru.galnelio.libs_velrovio.sharedPrefs
import ru.galnelio.libs_velrovio.network.BasicResponse
import ru.galnelio.libs_velrovio.network.models.AuthVerifyData
import ru.galnelio.libs_velrovio.network.models.PaymentAuthData

internal suspend fun LiveDataScope<BasicResponse<*>?>.launchPayment(
    viewModel: TipsViewModel,
    message: String,
) {
    // A missing payment id, payment info, public id object or public id stops the call without
    // emitting anything.
    val paymentId = viewModel.paymentId.value ?: return
    val payerId = viewModel.payerId.value
    val paymentInfo = viewModel.paymentInfoState.currentValue() ?: return
    val publicIdObject = viewModel.publicIdData.value ?: return
    val publicId = publicIdObject.publicId ?: return
    val sumToPay =
        if (paymentInfo.feeFromPayer) {
            paymentInfo.feeAmount
        } else {
            paymentInfo.amount
        }
    // Авторизуем платеж, получаем токен
    val authVerify = viewModel.verifyAuth(sumToPay, paymentId, message)
    if (!authVerify.succeed) {
        this.emit(
            BasicResponse<Any?>().apply {
                succeed = false
                errors = authVerify.errors
            },
        )
        return
    }
    val card = viewModel.cardData.value
    val savedCard = viewModel.savedCard.value
    // A new card takes priority over a saved one. With neither present, nothing is emitted.
    if (card == null && savedCard == null) return
    val result: BasicResponse<*>
    // Проведение платежа с новой картой (вне зависимости от необходимость сохранить ее)
    if (card != null) {
        val cardNumber = card.number ?: ""
        val cardExpiry = card.date ?: ""
        val cvc = card.cvc ?: ""

        val cardNumberNoSpaces = cardNumber.replace("\\s".toRegex(), "")
        val cardExpiryNoSlash = cardExpiry.replace("/", "")
        var encrypted: String? = null

        // A card number shorter than 14 digits, or an expiry that is not four characters after
        // removing the slash, skips encryption. In that case an empty encrypted string is sent.
        if (cardNumberNoSpaces.length >= 14 && cardExpiryNoSlash.length == 4) {
            val bin = cardNumberNoSpaces.substring(0, 6)
            val last4 =
                cardNumberNoSpaces.substring(
                    cardNumberNoSpaces.length - 4,
                    cardNumberNoSpaces.length,
                )
            val longcardNumber = bin + last4
            // The expiry is reordered to year then month: "12/25" becomes "1225", then "25" + "12"
            // = "2512".
            val expiry =
                cardExpiryNoSlash.substring(
                    2,
                    4,
                ) + cardExpiry.substring(0, 2)
            // The plaintext joins the full number, reordered expiry, CVC and public id with "@".
            // It is encoded as US-ASCII before RSA encryption.
            val data = cardNumberNoSpaces + "@" + expiry + "@" + cvc + "@" + publicId

            val byteArr = data.toByteArray(Charsets.US_ASCII)

            val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            val random = SecureRandom()
            cipher.init(Cipher.ENCRYPT_MODE, Card.loadPublicKey(), random)

            val encryptedBytes = cipher.doFinal(byteArr)
            val encoded = Base64.encodeToString(encryptedBytes, Base64.DEFAULT)
            // Base64.DEFAULT wraps its output into lines. Splitting on newlines and concatenating
            // removes those breaks and the ones between the prefix fields, leaving one string with
            // the fields back to back.
            encrypted =
                ("01\n" + longcardNumber + "\n" + expiry + "\n" + "04\n" + encoded)
                    .split("\n")
                    .fold("") { acc, str ->
                        acc + str
                    }
        }
        val encr = encrypted ?: ""
        result =
            networkClient.postPaymentAuth(
                paymentUUID = paymentId,
                payerUUID = payerId,
                paymentInfo = paymentInfo,
                encrypted = encr,
                save = card.save,
                externalId = (authVerify.data as AuthVerifyData?)?.token,
            )
                .apply { viewModel.processPaymentResponse(this) }
        // The returned externalId is stored in shared preferences only when the card is to be
        // saved. An empty or missing value is ignored.
        if (card.save) {
            // сохраняем externalId
            val externalId = (result.data as PaymentAuthData?)?.externalId
            if (externalId?.isNotEmpty() == true) {
                sharedPrefs.saveExternalId(externalId)
            }
        }
    } else { // Проведение платежа с ранее сохраненной картой
        // bannerBytes - сообщение
        val bannerBytes = savedCard!!.cvc.toByteArray(Charsets.US_ASCII)

        // Создаем шифратор с RSA
        val rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        val random = SecureRandom()
        rsa.init(Cipher.ENCRYPT_MODE, Card.loadPublicKey(), random)

        var encrypted: String
        val encryptedBytes = rsa.doFinal(bannerBytes)
        val encoded = Base64.encodeToString(encryptedBytes, Base64.DEFAULT)
        // The same newline removal applies here, so the prefix is directly followed by the
        // unwrapped Base64 text.
        encrypted =
            ("0304\n" + encoded)
                .split("\n")
                .fold("") { acc, str ->
                    acc + str
                }
        result =
            networkClient.postSavedPaymentAuth(
                paymentUUID = paymentId,
                payerUUID = payerId,
                paymentInfo = paymentInfo,
                encrypted = encrypted,
                externalId = savedCard.cardId,
                token = (authVerify.data as AuthVerifyData?)?.token,
            )
                .apply { viewModel.processPaymentResponse(this) }
    }
    this.emit(result)
}
