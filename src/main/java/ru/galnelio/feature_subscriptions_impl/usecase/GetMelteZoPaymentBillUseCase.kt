/*
 * Builds a payment bill for a gift Plus subscription on the IO dispatcher. The chosen plan length
 * becomes a payment period, and gift payment info is fetched for the given user id. Its seller,
 * item and customer fields are then packed into BillDeps for the payment module's createBill.
 * Missing payment info yields null instead of a bill.
 */
package ru.galnelio.feature_subscriptions_impl.usecase

import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import ru.galnelio.feature_payment.Payment
import ru.galnelio.feature_payment_api.customer.CloudPaymentsCustomer
import ru.galnelio.feature_payment_api.dependencie.BillDeps
import ru.galnelio.feature_payment_api.dependencie.PaymentDeps
import ru.galnelio.feature_payment_api.item.CloudPaymentsItem
import ru.galnelio.feature_payment_api.model.PaymentType
import ru.galnelio.feature_payment_api.model.PeriodType
import ru.galnelio.feature_payment_api.seller.CloudPaymentsSeller
import ru.galnelio.feature_payment_api.service.PaymentService
import ru.galnelio.feature_subscriptions_impl.model.PlusPrice
import ru.galnelio.osnova.usecase.UseCase

class GetMelteZoPaymentBillUseCase @Inject constructor(
    private val paymentService: PaymentService,
    private val payment: Payment<PaymentDeps, BillDeps>
) : UseCase<GetMelteZoPaymentBillUseCase.Parameters, Any?>(Dispatchers.IO) {
    data class Parameters(val plusType: PlusPrice.Type, val userId: Long)

    override suspend fun execute(params: Parameters) = params.run {
        /**
         * The when has no else branch, so it must cover every plan type; a new type will not
         * compile until it is mapped here. ONE_YEAR maps to TWELVE_MONTHS.
         */
        val period = when (plusType) {
            PlusPrice.Type.ONE_YEAR -> PeriodType.TWELVE_MONTHS
            PlusPrice.Type.SIX_MONTHS -> PeriodType.SIX_MONTHS
            PlusPrice.Type.THREE_MONTHS -> PeriodType.THREE_MONTHS
        }
        /**
         * Null payment info ends the whole run block with null, so createBill is skipped.
         */
        val data = paymentService.getPaymentInfoById(PaymentType.GIFT, period = period, id = userId) ?: return@run null
        payment.createBill(
            BillDeps(
                seller = CloudPaymentsSeller(data.publicId),
                item = CloudPaymentsItem(
                    amount = data.amount,
                    description = data.description,
                    currency = data.currency,
                    data = data.data.orEmpty()
                ),
                customer = CloudPaymentsCustomer(
                    accountId = data.accountId,
                    email = data.email
                )
            )
        )
    }
}
