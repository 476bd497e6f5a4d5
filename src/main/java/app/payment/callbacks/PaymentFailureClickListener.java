/*
 * Handles clicks on the payment failure screen. Type 0 tells the fragment's header close listener.
 * Any other type sends a back press to the hosting activity.
 */
package app.payment.callbacks;

import android.view.View;

import androidx.activity.ComponentActivity;

import ru.galnelio.libs_velrovio.ui.activities.tips.fragments.PaymentFailureFragment;
import ru.galnelio.libs_velrovio.ui.activities.tips.listeners.IHeaderCloseListener;

public final class PaymentFailureClickListener implements View.OnClickListener {
   public final int type;
   public final PaymentFailureFragment fragment;

   public PaymentFailureClickListener(PaymentFailureFragment fragment, int type) {
      this.type = type;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      PaymentFailureFragment fragment = this.fragment;
      switch(this.type) {
      case 0: {
         IHeaderCloseListener listener = fragment.closeListener;
         if (listener != null) {
            listener.onHeaderClose();
         }
         return;
      }
      default: {
         ComponentActivity activity = fragment.getActivity();
         // getActivity is null while the fragment is not attached, so a click at that time is
         // ignored.
         if (activity != null) {
            activity.onBackPressed();
         }
         return;
      }
      }
   }
}
