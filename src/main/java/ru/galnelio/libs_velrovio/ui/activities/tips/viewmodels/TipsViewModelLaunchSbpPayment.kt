/*
 * Authorizes the sum through the view model and, on success, calls postPaymentSbp with a fixed
 * success URL and the authorization token, emitting the server's response. A failed authorization
 * is emitted as a failed response carrying its errors.
 */
package ru.galnelio.libs_velrovio.ui.activities.tips.viewmodels

import androidx.lifecycle.LiveDataScope
import ru.galnelio.libs_velrovio.networkClient
import ru.galnelio.libs_velrovio.network.BasicResponse
import ru.galnelio.libs_velrovio.network.models.AuthVerifyData

internal suspend fun LiveDataScope<BasicResponse<*>?>.launchSbpPayment(
    viewModel: TipsViewModel,
    message: String,
) {
    // Without a payment id or payment info nothing is emitted. Unlike the card flow, no public id
    // is needed.
    val paymentId = viewModel.paymentId.value ?: return
    val paymentInfo = viewModel.paymentInfoState.currentValue() ?: return
    val payerId = viewModel.payerId.value
    // If the payer bears the fee, feeAmount is the sum authorized; otherwise it is amount.
    val sumToPay =
        if (paymentInfo.feeFromPayer) {
            paymentInfo.feeAmount
        } else {
            paymentInfo.amount
        }
    val successUrl = "https://velrovio.ru"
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
    // Unlike the card flows, this response is emitted without being passed to
    // processPaymentResponse.
    this.emit(
        networkClient.postPaymentSbp(
            paymentUUID = paymentId,
            payerUUID = payerId,
            paymentInfo = paymentInfo,
            successUrl = successUrl,
            token = (authVerify.data as AuthVerifyData?)?.token,
        ),
    )
}
