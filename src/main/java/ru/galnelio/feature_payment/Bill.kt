package ru.galnelio.feature_payment

import java.lang.ref.WeakReference
import ru.galnelio.feature_payment.exception.PaymentException

/**
 * A bill ready to be paid by the payment that created it. The payment is held weakly, so a bill
 * left over from a finished screen pays nothing.
 */
class Bill<D : Bill.Deps>(
    private val payment: WeakReference<Payment<*, D>>,
    val deps: D,
) {
    /** What the payment needs to charge this bill. */
    interface Deps {
        fun getTransactionId(): Int
    }

    enum class Status { PREPARED }

    val status: Status = Status.PREPARED

    @Throws(PaymentException::class)
    fun pay(callback: PaymentCallback) {
        payment.get()?.pay(this, callback)
    }

    /** Pays the bill; a payment that can't even start is reported as failed too. */
    fun proceed(callback: ProceedCallback) = try {
        pay(object : PaymentCallback {
            override fun onSuccess() = callback.onPaymentSucceeded()
            override fun onError(e: PaymentException) = callback.onPaymentFailed(e)
        })
    } catch (e: PaymentException) {
        callback.onPaymentFailed(e)
    }
}
