/*
 * Tip invoice details that TipsPaymentImpl copies into the tips launcher config, with a fixed
 * transaction id that serves as the callback key.
 */
package ru.galnelio.feature_payment_api.dependencie.tips

import ru.galnelio.feature_payment.Bill

data class TipBillDeps(
    val layoutId: String,
    val invoiceId: String,
    val amount: Double,
    val paymentUrl: String,
    val isDevEnvironment: Boolean
) : Bill.Deps {
    /**
     * Every tip bill returns the same constant, so a newer pay replaces an earlier pending
     * callback.
     */
    override fun getTransactionId() = DEFAULT_TRANSACTION_ID

    // The fixed transaction id is part of the hash and the text form
    override fun hashCode(): Int {
        // Starts from the constant id, then folds in each constructor field in declaration order
        // with the multiplier 31.
        var result = DEFAULT_TRANSACTION_ID.hashCode()
        result = 31 * result + layoutId.hashCode()
        result = 31 * result + invoiceId.hashCode()
        result = 31 * result + amount.hashCode()
        result = 31 * result + paymentUrl.hashCode()
        result = 31 * result + isDevEnvironment.hashCode()
        return result
    }

    override fun toString(): String {
        return "TipBillDeps(transactionId=$DEFAULT_TRANSACTION_ID, layoutId=$layoutId, invoiceId=$invoiceId, " +
            "amount=$amount, paymentUrl=$paymentUrl, isDevEnvironment=$isDevEnvironment)"
    }

    companion object {
        /**
         * Read by TipsPaymentImpl to find the callback when a tip result arrives.
         */
        const val DEFAULT_TRANSACTION_ID = 123456
    }
}
