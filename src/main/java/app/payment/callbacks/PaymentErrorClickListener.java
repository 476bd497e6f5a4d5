/*
 * Handles clicks on the payment error screen by telling the fragment's header close listener, if
 * one is set. Both type branches do the same thing, so the type value does not change behaviour.
 */
package app.payment.callbacks;

import android.view.View;

import ru.galnelio.libs_velrovio.ui.activities.tips.fragments.PaymentErrorFragment;
import ru.galnelio.libs_velrovio.ui.activities.tips.listeners.IHeaderCloseListener;

public final class PaymentErrorClickListener implements View.OnClickListener {
   public final int type;
   public final PaymentErrorFragment fragment;

   public PaymentErrorClickListener(PaymentErrorFragment fragment, int type) {
      this.type = type;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      switch(this.type) {
      case 0: {
         IHeaderCloseListener listener = this.fragment.closeListener;
         // With no close listener set, the click has no effect.
         if (listener != null) {
            listener.onHeaderClose();
         }
         return;
      }
      default: {
         IHeaderCloseListener listener = this.fragment.closeListener;
         if (listener != null) {
            listener.onHeaderClose();
         }
         return;
      }
      }
   }
}
