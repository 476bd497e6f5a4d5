/*
 * Dispatches clicks on the payment info screen by type. Types 0 and 1 turn on a loading flag,
 * validate, and start payment, passing true for type 0 and false for type 1; the flag is turned
 * back off if validation fails. Types 2 to 6 select options 1 to 5, and type 7 tells the header
 * close listener. Type 8 and the default validate and start payment without loading flags, and
 * type 8 also swaps the submit button for a progress view. Each payment start passes a
 * PaymentInfoCallback with its own type, so each button's result goes to its own branch.
 */
package app.payment.callbacks;

import android.view.View;

import ru.galnelio.libs_velroVio.databinding.FragmentPaymentInfoBinding;
import ru.galnelio.libs_velrovio.ui.activities.tips.fragments.PaymentInfoFragment;
import ru.galnelio.libs_velrovio.ui.activities.tips.listeners.IHeaderCloseListener;

public final class PaymentInfoClickListener implements View.OnClickListener {
   public final int type;
   public final PaymentInfoFragment fragment;

   public PaymentInfoClickListener(PaymentInfoFragment fragment, int type) {
      this.type = type;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      PaymentInfoFragment fragment = this.fragment;
      switch(this.type) {
      case 0:
         // Loading is set before validation. If the check fails it is reset here; otherwise it is
         // still on when this method returns.
         fragment.setPrimaryLoading(true);
         if (fragment.validate()) {
            fragment.startPayment(true, new PaymentInfoCallback(fragment, 1));
         } else {
            fragment.setPrimaryLoading(false);
         }
         return;
      case 1:
         fragment.setSecondaryLoading(true);
         if (fragment.validate()) {
            fragment.startPayment(false, new PaymentInfoCallback(fragment, 2));
         } else {
            fragment.setSecondaryLoading(false);
         }
         return;
      case 2:
         fragment.onOptionSelected(1);
         return;
      case 3:
         fragment.onOptionSelected(2);
         return;
      case 4:
         fragment.onOptionSelected(3);
         return;
      case 5:
         fragment.onOptionSelected(4);
         return;
      case 6:
         fragment.onOptionSelected(5);
         return;
      case 7: {
         IHeaderCloseListener listener = fragment.headerCloseListener;
         if (listener != null) {
            listener.onHeaderClose();
         }
         return;
      }
      case 8:
         if (fragment.validate()) {
            FragmentPaymentInfoBinding binding = fragment.getBinding();
            // If validation fails nothing changes, and the submit button stays visible.
            binding.submitButton.setVisibility(View.GONE);
            binding.submitProgress.setVisibility(View.VISIBLE);
            fragment.startPayment(false, new PaymentInfoCallback(fragment, 0));
         }
         return;
      default:
         if (fragment.validate()) {
            fragment.startPayment(false, new PaymentInfoCallback(fragment, 3));
         }
         return;
      }
   }
}
