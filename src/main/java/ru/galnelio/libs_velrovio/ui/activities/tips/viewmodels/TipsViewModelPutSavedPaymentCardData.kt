/*
 * Publishes a saved card's external id with its CVC on cardUpdatesFlow, and emits null on
 * cardDataFlow, the flow the new-card path fills.
 */
package ru.galnelio.libs_velrovio.ui.activities.tips.viewmodels

import ru.galnelio.libs_velrovio.models.CardData
import ru.galnelio.libs_velrovio.models.PaymentSavedCardData

internal class TipsViewModelPutSavedPaymentCardData(
    private val card: CardData,
    private val cvc: String,
    private val viewModel: TipsViewModel
) {
    suspend fun invoke() {
        val cardData = PaymentSavedCardData(card.externalId, cvc)

        viewModel.cardDataFlow.emit(null)
        viewModel.cardUpdatesFlow.emit(cardData)
    }
}
