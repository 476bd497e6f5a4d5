/*
 * Runnable that reads the fragment's selected amount. When an amount is available, it asks the
 * view model for a payment of that amount and observes the reply with a PaymentInfoHandler.
 */
package ru.galnelio.libs_velrovio.ui.activities.tips.fragments;

import app.payment.callbacks.PaymentInfoHandler;

import kotlin.Result;
import kotlin.ResultKt;

public final class PaymentInfoUpdater implements Runnable {
    public final PaymentInfoFragment fragment;

    public PaymentInfoUpdater(PaymentInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        PaymentInfoFragment fragment = this.fragment;
        Object result;
        // An exception from getSelectedAmount becomes a failure result. A failure and a null
        // amount both lead to no request being made.
        try {
            result = fragment.getSelectedAmount();
        } catch (Throwable th) {

            result = ResultKt.createFailure(th);
        }
        Double amount = (Double) (result instanceof Result.Failure ? null : result);
        if (amount != null) {
            PaymentInfoHandler handler = new PaymentInfoHandler(fragment, 0);
            fragment.getViewModel().requestPayment(amount, false).observe(fragment.getViewLifecycleOwner(), handler::invoke);
        }
    }
}
