/*
 * Reports a card payment choice from the test environment dialog to its paymentInfoListener and
 * then dismisses the dialog. Kind 0 calls onPayTypeChanged and any other kind calls
 * onPayTypeSelected, both with PayType.CARD. The listener field is read at click time, so a
 * listener assigned after this object was built is still used.
 */
package app.velrovio.listeners;

import android.view.View;

import ru.galnelio.libs_velrovio.helpers.PayType;
import ru.galnelio.libs_velrovio.ui.activities.tips.dialogs.TestEnvironmentDialogFragment;
import ru.galnelio.libs_velrovio.ui.activities.tips.listeners.IPaymentInfoListener;

/**
 * Notifies the payment listener about a card payment, then closes the dialog.
 */
public final class TestPaymentClickListener implements View.OnClickListener {
    /**
     * 0 picks onPayTypeChanged. Every other value, not only 1, picks onPayTypeSelected.
     */
    public final int kind;
    public final TestEnvironmentDialogFragment fragment;

    public TestPaymentClickListener(TestEnvironmentDialogFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                TestEnvironmentDialogFragment testEnvironmentDialogFragment = this.fragment;
                IPaymentInfoListener iPaymentInfoListener = testEnvironmentDialogFragment.paymentInfoListener;
                // With no listener set the notification is skipped, but the dialog is still
                // dismissed.
                if (iPaymentInfoListener != null) {
                    iPaymentInfoListener.onPayTypeChanged(PayType.CARD);
                }
                testEnvironmentDialogFragment.dismiss();
                return;
            default:
                TestEnvironmentDialogFragment testEnvironmentDialogFragment2 = this.fragment;
                IPaymentInfoListener iPaymentInfoListener2 = testEnvironmentDialogFragment2.paymentInfoListener;
                // Same null check as kind 0: a missing listener only skips the call, and dismiss
                // still runs.
                if (iPaymentInfoListener2 != null) {
                    iPaymentInfoListener2.onPayTypeSelected(PayType.CARD);
                }
                testEnvironmentDialogFragment2.dismiss();
                return;
        }
    }
}
