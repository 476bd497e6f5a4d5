/*
 * Turns a Google Pay result into a payment authorization request and publishes the server's answer
 * to the LiveData scope it runs in. The token is read from the payment JSON and sent with the
 * payment, payer and payment info held by the view model. The response goes to the view model's
 * processPaymentResponse before it is emitted.
 */
package ru.galnelio.libs_velrovio.ui.activities.tips.viewmodels

import android.util.Log
import androidx.lifecycle.LiveDataScope
import kotlin.coroutines.cancellation.CancellationException
import com.google.android.gms.wallet.PaymentData
import org.json.JSONObject
import ru.galnelio.libs_velrovio.networkClient
import ru.galnelio.libs_velrovio.network.BasicResponse

internal suspend fun LiveDataScope<BasicResponse<*>?>.launchGPayment(
    paymentData: PaymentData?,
    viewModel: TipsViewModel,
) {
    // Any exception here, such as a missing JSON key, is logged and a failed response is emitted.
    try {
        val paymentDataJSON =
            JSONObject(paymentData?.toJson())
        val token =
            paymentDataJSON
                .getJSONObject("paymentMethodData")
                .getJSONObject("tokenizationData")
                .getString("token")
        // A missing payment id or payment info ends the call with nothing emitted, so observers
        // keep their previous value. The payer id may be null and is passed on as is.
        val paymentId = viewModel.paymentId.value ?: return
        val payerId = viewModel.payerId.value
        val paymentInfo = viewModel.paymentInfoState.currentValue() ?: return
        this.emit(
            networkClient.postPaymentAuth(
                paymentUUID = paymentId,
                payerUUID = payerId,
                paymentInfo = paymentInfo,
                encrypted = token,
                save = false,
                externalId = null,
            )
                .apply { viewModel.processPaymentResponse(this) },
        )
    } catch (e: CancellationException) {
        // Cancellation is rethrown ahead of the general catch, so a cancelled coroutine is not
        // reported as a failed payment.
        throw e
    } catch (e: Exception) {
        Log.e("launchGPayment", e.message, e)
        this.emit(BasicResponse<Any?>().apply { succeed = false })
    }
}
