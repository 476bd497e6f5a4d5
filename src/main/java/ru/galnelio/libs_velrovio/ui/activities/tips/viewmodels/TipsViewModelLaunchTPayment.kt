/*
 * Fetches a fee for the current payment, then posts the payment via networkClient only if that
 * fetch succeeded, emitting one response unless required state is missing.
 */
package ru.galnelio.libs_velrovio.ui.activities.tips.viewmodels

import androidx.lifecycle.LiveDataScope
import ru.galnelio.libs_velrovio.network.BasicResponse
import ru.galnelio.libs_velrovio.networkClient

internal class TipsViewModelLaunchTPayment(
    private val viewModel: TipsViewModel,
    private val sessionId: String
) {
    suspend fun invoke(scope: LiveDataScope<BasicResponse<Any?>>) {
        // A null token or payment info returns without emitting anything.
        val token = viewModel.token.value ?: return
        val paymentInfo = viewModel.paymentInfo.value ?: return
        val email = viewModel.email.value
        val phone = viewModel.phone.value

        // Example: feeFromPayer true, amount 100 and feeAmount 5 passes 5; with feeFromPayer false
        // it passes 100.
        val feeAmount = if (paymentInfo.feeFromPayer) paymentInfo.feeAmount else paymentInfo.amount

        val feeFetchResponse = viewModel.fetchPaymentFee(feeAmount, token, sessionId)

        // On failure, the fee fetch errors are emitted and no payment is posted.
        if (!feeFetchResponse.isSucceed) {
            scope.emit(BasicResponse<Any?>().also {
                it.isSucceed = false
                it.errors = feeFetchResponse.errors
            })
            return
        }

        scope.emit(
            networkClient.postPaymentTinkoff(
                token, phone, paymentInfo,
                email, feeFetchResponse.data?.token
            )
        )
    }
}
