package ru.galnelio.feature_payment_impl

import androidx.activity.result.ActivityResultLauncher

import java.util.LinkedHashMap

import ru.galnelio.feature_payment.Bill
import ru.galnelio.feature_payment.Payment
import ru.galnelio.feature_payment.PaymentCallback
import ru.galnelio.feature_payment.exception.PaymentException
import ru.galnelio.feature_payment_api.dependencie.tips.TipBillDeps
import ru.galnelio.feature_payment_api.dependencie.tips.TipsDeps
import ru.galnelio.libs_velrovio.Config
import ru.galnelio.libs_velrovio.TipsManager

/**
 * Pays tips through VelroVio.
 *
 * [init(deps)][TipsPaymentImpl.init] has to be called before
 * a payment can start
 * */
class TipsPaymentImpl : Payment<TipsDeps, TipBillDeps>() {
    /** Callbacks waiting for a payment result, by transaction id */
    private val pendingCallbacks = LinkedHashMap<Int, PaymentCallback>()
    /**
     * Stays null until init runs. pay refuses to start without it.
     */
    private var launcher: ActivityResultLauncher<Config>? = null

    override fun init(deps: TipsDeps) {
        val tipsManager = TipsManager(deps.activity, deps.url)
        // A result removes the single pending callback under the shared tip id.
        launcher = tipsManager.createPaymentLauncher { success ->
            // every tip bill uses the same transaction id
            val callback = pendingCallbacks.remove(TipBillDeps.DEFAULT_TRANSACTION_ID)

            if (success) {
                callback?.onSuccess()
            } else {
                callback?.onError(PaymentException("Payment failed"))
            }
        }
    }

    override fun pay(bill: Bill<TipBillDeps>, callback: PaymentCallback) {
        val deps = bill.deps
        // Copied to a local so it can be launched without another null check.
        val tipsLauncher = launcher ?: throw PaymentException("Tips payment is not initialized yet")

        // If a callback is still pending from an earlier tip, it is replaced and the
        // new one gets this result.
        pendingCallbacks[deps.getTransactionId()] = callback

        with(deps) {
            val config = Config(
                layoutId,
                invoiceId,
                null,
                amount,
                isDevEnvironment
            )
            tipsLauncher.launch(config)
        }
    }
}
