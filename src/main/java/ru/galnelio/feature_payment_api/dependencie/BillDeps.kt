/*
 * Groups the seller, item and customer for one CloudPayments bill, and every instance reports the
 * same fixed transaction id that PaymentImpl uses as its callback key.
 */
package ru.galnelio.feature_payment_api.dependencie

import ru.galnelio.feature_payment.Bill
import ru.galnelio.feature_payment_api.customer.CloudPaymentsCustomer
import ru.galnelio.feature_payment_api.item.CloudPaymentsItem
import ru.galnelio.feature_payment_api.seller.CloudPaymentsSeller

data class BillDeps(
    val seller: CloudPaymentsSeller,
    val item: CloudPaymentsItem,
    val customer : CloudPaymentsCustomer
) : Bill.Deps {
    /**
     * Every BillDeps returns this constant, so PaymentImpl holds at most one pending callback for
     * these bills.
     */
    override fun getTransactionId() = DEFAULT_TRANSACTION_ID

    // The fixed transaction id is part of the hash and the text form
    override fun hashCode(): Int {
        var result = DEFAULT_TRANSACTION_ID.hashCode()
        // Only the seller's publicId enters the hash, after the constant id.
        result = 31 * result + seller.publicId.hashCode()
        result = 31 * result + item.hashCode()
        result = 31 * result + customer.hashCode()
        return result
    }

    override fun toString(): String {
        return "BillDeps(transactionId=$DEFAULT_TRANSACTION_ID, seller=$seller, item=$item, customer=$customer)"
    }

    companion object {
        /**
         * Shared by all bills and read by PaymentImpl when a result arrives.
         */
        const val DEFAULT_TRANSACTION_ID = 123456
    }
}
