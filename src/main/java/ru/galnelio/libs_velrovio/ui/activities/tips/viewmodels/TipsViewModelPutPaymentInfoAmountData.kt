/*
 * Rebuilds the view model's payment info with new amount and fee values, keeping the previous
 * sender and rating.
 */
package ru.galnelio.libs_velrovio.ui.activities.tips.viewmodels

import ru.galnelio.libs_velrovio.models.PaymentInfoData

internal class TipsViewModelPutPaymentInfoAmountData(
    private val viewModel: TipsViewModel,
    private val amount: Double,
    private val feeAmount: Double,
    private val feeFromPayer: Boolean
) {
    operator fun invoke() {
        val old = viewModel.paymentInfo.value

        val new = PaymentInfoData(
            amount, feeAmount,
            feeFromPayer, old?.sender,
            old?.rating
        )

        // Assigns only when the new value differs under equals, so an equal value causes no
        // update.
        if (old != new) viewModel.paymentInfo.value = new
    }
}
