/*
 * Pays bills through the CloudPayments SDK. init registers an SDK launcher on the activity from
 * PaymentDeps, and init has to run before pay, which otherwise throws. pay stores the callback
 * under the bill's transaction id, builds payment data and a configuration from the seller, item
 * and customer, and launches it. When the SDK returns, the handler set in init removes the
 * callback under the fixed id and reports success or error. Because all BillDeps share one id, a
 * second pay before the first result replaces the first callback.
 */
package ru.galnelio.feature_payment_impl

import androidx.activity.result.ActivityResultLauncher

import java.util.LinkedHashMap

import ru.cloudpayments.sdk.configuration.CloudpaymentsSDK
import ru.cloudpayments.sdk.configuration.PaymentConfiguration
import ru.cloudpayments.sdk.configuration.PaymentData
import ru.galnelio.feature_payment.Bill
import ru.galnelio.feature_payment.Payment
import ru.galnelio.feature_payment.PaymentCallback
import ru.galnelio.feature_payment.exception.PaymentException
import ru.galnelio.feature_payment_api.dependencie.BillDeps
import ru.galnelio.feature_payment_api.dependencie.PaymentDeps

/** Pays a bill through the CloudPayments SDK */
class PaymentImpl : Payment<PaymentDeps, BillDeps>() {
    /**
     * Callbacks awaiting a result, keyed by transaction id, and removed once a result with a
     * status arrives.
     */
    private val pendingCallbacks = LinkedHashMap<Int, PaymentCallback>()
    private var launcher: ActivityResultLauncher<PaymentConfiguration>? = null

    override fun init(deps: PaymentDeps) {
        launcher = CloudpaymentsSDK.instance.launcher(deps.activity) { result ->
            val id = BillDeps.DEFAULT_TRANSACTION_ID // every bill uses the same transaction id
            // A result without a status is ignored, and its callback stays pending.
            result.status?.let {
                val callback = pendingCallbacks.remove(id)
                // Any status other than Succeeded goes to onError with the SDK reason code.
                if (result.status == CloudpaymentsSDK.TransactionStatus.Succeeded) {
                    callback?.onSuccess()
                } else {
                    callback?.onError(PaymentException("Payment failed. Code: ${result.reasonCode.toString()}"))
                }
            }
        }
    }

    override fun pay(bill: Bill<BillDeps>, callback: PaymentCallback) {
        // Supplies both the callback key and the seller, item and customer that are destructured
        // below.
        val deps = bill.deps
        // the launcher is created in init
        launcher ?: throw PaymentException("Payment does not initialized yet")
        // add a callback
        pendingCallbacks[deps.getTransactionId()] = callback
        // build payment data
        val (seller, item, customer) = deps
        // Numbers are sent as strings, so an amount of 150 becomes "150" and an account id of 7
        // becomes "7".
        val paymentData = PaymentData(
            item.amount.toString(),
            item.currency,
            description = item.description,
            accountId =  customer.accountId.toString(),
            email =  customer.email,
            data = item.data,
        )
        // Pairs the seller's publicId with the payment data for the SDK.
        val paymentConfig = PaymentConfiguration(
            seller.publicId,
            paymentData,
            null,
            true,
            false
        )
        // The SDK result comes back to the handler registered in init.
        launcher?.launch(paymentConfig)
    }

    companion object {
        const val DEFAULT_ID = 0
    }
}
