package ru.galnelio.feature_payment

import java.lang.ref.WeakReference

import ru.galnelio.feature_payment.exception.PaymentException

abstract class Payment<D : Payment.Deps, BD : Bill.Deps>  {

    /** Dependencies needed to initialize a payment. */
    interface Deps

    /**
     * Creates the result launcher used by [pay], so it has to be called
     * before any payment is started.
     */
    abstract fun init(deps: D)

    /**
     * Implementations throw when pay is called before init.
     */
    @Throws(PaymentException::class)
    abstract fun pay(
        bill: Bill<BD>,
        callback: PaymentCallback
    )

    fun createBill(deps: BD): Bill<BD> {
        // The bill keeps the payment only weakly, so a bill does not keep its payment alive.
        return Bill(WeakReference(this), deps)
    }

}
