/*
 * Wraps the entered card number, date, CVC and save flag into PaymentCardData and publishes it on
 * the view model's card data flow.
 */
package ru.galnelio.libs_velrovio.ui.activities.tips.viewmodels

import ru.galnelio.libs_velrovio.models.PaymentCardData

internal class TipsViewModelPutPaymentCardData(
    private val number: String,
    private val date: String,
    private val cvc: String,
    private val save: Boolean,
    private val viewModel: TipsViewModel
) {
    suspend fun invoke() {
        val cardData = PaymentCardData(number, date, cvc, save)

        viewModel.cardDataFlow.emit(cardData)
        // Emits null on cardUpdatesFlow, which the saved-card path fills instead.
        viewModel.cardUpdatesFlow.emit(null)
    }
}
