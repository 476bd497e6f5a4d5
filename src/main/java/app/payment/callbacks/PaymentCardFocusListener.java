/*
 * Sends focus changes to one of three behaviours chosen by type, and casts the two Object fields
 * to that type's collaborators on every call. Type 0 treats them as the bottom sheet binding and
 * its fragment, type 1 as a card list view holder and its item binding, and any other type as a
 * focus state saver and a tag. Callers must pass objects that match the type, or the casts throw
 * ClassCastException.
 */
package app.payment.callbacks;

import android.view.View;

import ru.galnelio.libs_velroVio.databinding.FragmentPaymentCardBottomBinding;
import ru.galnelio.libs_velroVio.databinding.RvItemPaymentCardSingleBinding;
import ru.galnelio.libs_velrovio.ui.activities.tips.adapters.CardListAdapter;
import ru.galnelio.libs_velrovio.ui.activities.tips.fragments.PaymentCardBottomFragment;
import ru.galnelio.osnova.focus.base.FocusStateSaver;
import ru.galnelio.osnova.focus.base.FocusTag;

public final class PaymentCardFocusListener implements View.OnFocusChangeListener {
   public final int type;
   public final Object primary;
   public final Object secondary;

   public PaymentCardFocusListener(int type, Object primary, Object secondary) {
      this.type = type;
      this.primary = primary;
      this.secondary = secondary;
   }

   @Override
   public final void onFocusChange(View view, boolean hasFocus) {
      switch(this.type) {
      case 0: {
         FragmentPaymentCardBottomBinding binding = (FragmentPaymentCardBottomBinding)this.primary;
         PaymentCardBottomFragment fragment = (PaymentCardBottomFragment)this.secondary;
         binding.cardField.frame.setSelected(hasFocus);
         fragment.onCardInputFocused();
         // This runs whether focus was gained or lost, so input mode is set to true either way.
         fragment.setInputMode(true);
         return;
      }
      case 1:
         CardListAdapter.ViewHolder.handleFocusChange((CardListAdapter.ViewHolder)this.primary, (RvItemPaymentCardSingleBinding)this.secondary, view, hasFocus);
         return;
      default: {
         FocusStateSaver saver = (FocusStateSaver)this.primary;
         FocusTag tag = (FocusTag)this.secondary;
         // Only gains are recorded, so losing focus leaves the saved tag as it was.
         if (hasFocus) {
            saver.saveFocus(tag);
         }
         return;
      }
      }
   }
}
