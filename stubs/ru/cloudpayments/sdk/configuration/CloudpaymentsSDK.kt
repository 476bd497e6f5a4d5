// A stand-in for the CloudPayments SDK (ru.cloudpayments.sdk), which no registry here serves: only what
// the app calls. Every payment is declined.
package ru.cloudpayments.sdk.configuration

import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract

class PaymentData(
    val amount: String,
    val currency: String,
    val description: String? = null,
    val accountId: String? = null,
    val email: String? = null,
    val data: String? = null,
)

class PaymentConfiguration(
    val publicId: String,
    val paymentData: PaymentData,
    val scanner: Any?,
    val requireEmail: Boolean,
    val useDualMessagePayment: Boolean,
)

/** How a payment ended; [reasonCode] is the bank's code for a decline, when it gave one. */
class Transaction(val transactionId: Long?, val status: CloudpaymentsSDK.TransactionStatus?, val reasonCode: Int?)

class CloudpaymentsSDK private constructor() {
    enum class TransactionStatus { Succeeded, Failed }

    /** What every payment answers: declined. Only a test may set another answer. */
    var answer = Transaction(null, TransactionStatus.Failed, null)

    /** Registers the payment screen on [activity]: it answers each launched payment at once, with [answer]. */
    fun launcher(activity: ComponentActivity, result: (Transaction) -> Unit): ActivityResultLauncher<PaymentConfiguration> =
        activity.registerForActivityResult(object : ActivityResultContract<PaymentConfiguration, Transaction>() {
            override fun createIntent(context: Context, input: PaymentConfiguration) = Intent()
            override fun parseResult(resultCode: Int, intent: Intent?) = answer
            override fun getSynchronousResult(context: Context, input: PaymentConfiguration) = SynchronousResult(answer)
        }, result)

    companion object {
        @JvmStatic
        val instance by lazy { CloudpaymentsSDK() }
    }
}
