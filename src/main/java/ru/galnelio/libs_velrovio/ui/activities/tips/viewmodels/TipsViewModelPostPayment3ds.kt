/*
 * Posts the 3DS step for an order and transaction, passes the response to the view model's
 * handler, then emits that same response.
 */
package ru.galnelio.libs_velrovio.ui.activities.tips.viewmodels

import androidx.lifecycle.LiveDataScope
import ru.galnelio.libs_velrovio.network.BasicResponse
import ru.galnelio.libs_velrovio.network.models.PaymentAuthData
import ru.galnelio.libs_velrovio.networkClient

internal class TipsViewModelPostPayment3ds(
    private val orderId: String,
    private val transactionId: String,
    private val viewModel: TipsViewModel
) {
    suspend fun invoke(scope: LiveDataScope<BasicResponse<PaymentAuthData>>) {
        val response = networkClient.postPayment3ds(orderId, transactionId)
        // Handling runs before emit, so view model state is updated before observers see the
        // response.
        viewModel.handle3dsResponse(response)

        scope.emit(response)
    }
}
