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
        PaymentInfoFragment.Companion companion = PaymentInfoFragment.companion;
        Object obj;
        // Any exception from getSelectedAmount becomes a failure instead of propagating.
        try {
            int i = Result.b;
            obj = fragment.getSelectedAmount();
        } catch (Throwable th) {
            int i2 = Result.b;

            obj = ResultKt.createFailure(th);
        }
        Double d = (Double) (obj instanceof Result.Failure ? null : obj);
        // A failure or null amount skips the update entirely.
        if (d != null) {
            double doubleValue = d;
            fragment.getViewModel().updateAmount(doubleValue, false).observe(fragment.getViewLifecycleOwner(), new PaymentInfoFragment$sam$androidx_lifecycle_Observer$0(new PaymentInfoHandler(fragment, 0)));
        }
    }
}
