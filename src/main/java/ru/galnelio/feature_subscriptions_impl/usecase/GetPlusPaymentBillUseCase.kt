/*
 * Builds a payment bill for the user's own Plus subscription on the IO dispatcher. Two flags pick
 * the payment type (trial or default) and the period (year or month). The payment service supplies
 * the matching info, and the payment module turns it into a Bill over the built BillDeps.
 */
package ru.galnelio.feature_subscriptions_impl.usecase

import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import ru.galnelio.feature_payment.Bill
import ru.galnelio.feature_payment.Payment
import ru.galnelio.feature_payment_api.customer.CloudPaymentsCustomer
import ru.galnelio.feature_payment_api.dependencie.BillDeps
import ru.galnelio.feature_payment_api.dependencie.PaymentDeps
import ru.galnelio.feature_payment_api.item.CloudPaymentsItem
import ru.galnelio.feature_payment_api.model.PaymentType
import ru.galnelio.feature_payment_api.model.PeriodType
import ru.galnelio.feature_payment_api.seller.CloudPaymentsSeller
import ru.galnelio.feature_payment_api.service.PaymentService
import ru.galnelio.osnova.usecase.UseCaseV3

class GetPlusPaymentBillUseCase @Inject constructor(
    private val paymentService: PaymentService,
    private val payment: Payment<PaymentDeps, BillDeps>
) : UseCaseV3<GetPlusPaymentBillUseCase.Parameters, Bill<BillDeps>?>(Dispatchers.IO) {
    data class Parameters(
        val isTrial: Boolean,
        val isYearly: Boolean
    )

    override suspend fun execute(params: Parameters) = params.run {
        /**
         * The two flags map independently, so all four combinations are possible; for example,
         * isTrial = false with isYearly = true asks for DEFAULT over a YEAR.
         */
        val type = if (isTrial) PaymentType.TRIAL else PaymentType.DEFAULT
        val period = if (isYearly) PeriodType.YEAR else PeriodType.MONTH
        /**
         * Unlike the gift flow, no receiver is passed here. Without payment info there is no bill.
         */
        val data = paymentService.getPaymentInfo(type, period) ?: return@run null
        /**
         * The seller takes the public id. The item carries amount, description, currency and extra
         * data, with null extra data replaced via orEmpty. The customer carries the account id and
         * email.
         */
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
