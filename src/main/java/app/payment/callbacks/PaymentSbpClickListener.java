/*
 * Handles clicks on the SBP bottom sheet. Type 0 switches the sheet to its empty banks state. Type
 * 1 and any other value both call the fragment's handleAction.
 */
package app.payment.callbacks;

import android.view.View;

import ru.galnelio.libs_velroVio.databinding.FragmentPaymentSbpBottomBinding;
import ru.galnelio.libs_velrovio.ui.activities.tips.fragments.PaymentSbpFragment;

public final class PaymentSbpClickListener implements View.OnClickListener {
   public final int type;
   public final PaymentSbpFragment fragment;

   public PaymentSbpClickListener(PaymentSbpFragment fragment, int type) {
      this.type = type;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      PaymentSbpFragment fragment = this.fragment;
      switch(this.type) {
      case 0: {
         FragmentPaymentSbpBottomBinding binding = fragment.getViewBinding();
         // GONE, not INVISIBLE, so the hidden views give up their layout space.
         binding.emptyBanksView.setVisibility(View.VISIBLE);
         // The bank name, bank list, not-installed view and show-all button are all hidden, so the
         // empty banks view is the only one of these five left showing.
         binding.bankNameLayout.setVisibility(View.GONE);
         binding.banksRecyclerView.setVisibility(View.GONE);
         binding.notInstalledBankView.setVisibility(View.GONE);
         binding.showAllBanksButton.setVisibility(View.GONE);
         return;
      }
      case 1:
         fragment.handleAction();
         return;
      default:
         fragment.handleAction();
         return;
      }
   }
}
