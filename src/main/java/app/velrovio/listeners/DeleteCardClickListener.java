/*
 * Connects a click in the card deletion dialog to the payment-card fragment behind it. The link is
 * the dialog's deleteCardListener field, which holds a reference to that fragment. The dialog is
 * dismissed on every path, whether or not a deletion was requested.
 */
package app.velrovio.listeners;

import android.view.View;

import ru.galnelio.libs_velrovio.ui.activities.tips.dialogs.DeleteCardDialogFragment;
import ru.galnelio.libs_velrovio.ui.activities.tips.fragments.PaymentCardBottomFragment;
import ru.galnelio.libs_velrovio.ui.activities.tips.fragments.PaymentCardBottomFragment$deleteCard$1;

/**
 * Kind 0 cancels the dialog; any other kind confirms the card deletion before closing it.
 */
public final class DeleteCardClickListener implements View.OnClickListener {
    /**
     * Only 0 selects the plain dismiss path. Any other value, such as 1 or -1, requests the
     * deletion.
     */
    public final int kind;
    public final DeleteCardDialogFragment fragment;

    public DeleteCardClickListener(DeleteCardDialogFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                DeleteCardDialogFragment.Companion companion = DeleteCardDialogFragment.Companion;
                this.fragment.dismiss();
                return;
            default:
                DeleteCardDialogFragment deleteCardDialogFragment = this.fragment;
                PaymentCardBottomFragment$deleteCard$1 paymentCardBottomFragment$deleteCard$1 = deleteCardDialogFragment.deleteCardListener;
                // When no listener is set the deletion is skipped, but the dialog is still
                // dismissed below.
                if (paymentCardBottomFragment$deleteCard$1 != null) {
                    PaymentCardBottomFragment paymentCardBottomFragment = paymentCardBottomFragment$deleteCard$1.fragment;
                    PaymentCardBottomFragment.Companion companion2 = PaymentCardBottomFragment.Companion;
                    // The view model's deleteCard runs before dismiss, so the request is made
                    // while the dialog is still attached.
                    paymentCardBottomFragment.getViewModel().deleteCard();
                }
                deleteCardDialogFragment.dismiss();
                return;
        }
    }
}
