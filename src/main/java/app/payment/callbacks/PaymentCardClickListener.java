/*
 * Routes clicks on the payment card bottom sheet to one of two actions chosen by the int given at
 * construction. Type 0 confirms through the fragment. Any other value opens a delete confirmation
 * dialog whose confirm callback is bound to the same fragment.
 */
package app.payment.callbacks;

import android.view.View;

import ru.galnelio.libs_velrovio.ui.activities.tips.dialogs.DeleteCardDialogFragment;
import ru.galnelio.libs_velrovio.ui.activities.tips.fragments.PaymentCardBottomFragment;
import ru.galnelio.libs_velrovio.ui.activities.tips.fragments.PaymentCardBottomFragment$deleteCard$1;

public final class PaymentCardClickListener implements View.OnClickListener {
   public final int type;
   public final PaymentCardBottomFragment fragment;

   public PaymentCardClickListener(PaymentCardBottomFragment fragment, int type) {
      this.type = type;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      PaymentCardBottomFragment fragment = this.fragment;
      switch(this.type) {
      case 0:
         fragment.onConfirmClick();
         return;
      default: {
         // Asks for confirmation before the card is deleted
         PaymentCardBottomFragment$deleteCard$1 onDelete = new PaymentCardBottomFragment$deleteCard$1(fragment);
         DeleteCardDialogFragment dialog = new DeleteCardDialogFragment();
         dialog.onDeleteConfirmed = onDelete;
         // The dialog is shown through the fragment's child fragment manager, so it belongs to
         // that fragment. The tag names the dialog within that manager.
         dialog.show(fragment.getChildFragmentManager(), "DIALOG_DELETE_CARD");
         return;
      }
      }
   }
}
