package ru.galnelio.libs_velrovio.ui.activities.tips.fragments;

import app.payment.callbacks.PaymentInfoHandler;

import kotlin.Result;
import kotlin.ResultKt;

/**
 * Pushes the currently selected amount to the view model.
 */
public final class PaymentInfoUpdater implements Runnable {
    public final PaymentInfoFragment fragment;

    public PaymentInfoUpdater(PaymentInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        PaymentInfoFragment fragment = this.fragment;
        PaymentInfoFragment.Companion companion = PaymentInfoFragment.Companion;
        Object obj;
        // Any exception from getSelectedAmount becomes a failure instead of propagating.
        try {
            obj = fragment.getSelectedAmount();
        } catch (Throwable th) {

            obj = ResultKt.createFailure(th);
        }
        Double d = (Double) (obj instanceof Result.Failure ? null : obj);
        // A failure or null amount skips the update entirely.
        if (d != null) {
            double doubleValue = d;
            PaymentInfoHandler handler = new PaymentInfoHandler(fragment, 0);
            fragment.getViewModel().requestPayment(doubleValue, false).observe(fragment.getViewLifecycleOwner(), handler::invoke);
        }
    }
}
