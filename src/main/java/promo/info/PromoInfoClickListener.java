/*
 * Handles clicks on the promo info screen. Type 0 dismisses the fragment. Type 1 copies the ad's
 * primary text and any other type its secondary text, both through CopyHelper, and then tells the
 * view model that the text was copied.
 */
package promo.info;

import android.content.Context;
import android.view.View;

import ru.galnelio.core_utils.copy.CopyHelper;
import ru.galnelio.feature_promo.model.DataModel;
import ru.galnelio.feature_promo_impl.ui.info.PromoInfoFragment;
import ru.galnelio.feature_promo_impl.ui.info.PromoInfoViewModel;

public final class PromoInfoClickListener implements View.OnClickListener {
   public final int type;
   public final PromoInfoFragment fragment;

   public PromoInfoClickListener(PromoInfoFragment fragment, int type) {
      this.type = type;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      PromoInfoFragment fragment = this.fragment;
      switch(this.type) {
      case 0:
         fragment.dismiss();
         return;
      case 1: {
         PromoInfoViewModel model = fragment.getViewModel();
         DataModel.AdModel value = model.adModel.getValue();
         // If the ad model's current value is null, the click does nothing and onTextCopied is not
         // called.
         if (value != null) {
            Context context = model.context;
            String text = value.info.primaryText;
            CopyHelper.copy(context, text);
            model.onTextCopied();
         }
         return;
      }
      default: {
         PromoInfoViewModel model = fragment.getViewModel();
         DataModel.AdModel value = model.adModel.getValue();
         if (value != null) {
            // The copy uses the view model's context, not the fragment's.
            Context context = model.context;
            String text = value.info.secondaryText;
            CopyHelper.copy(context, text);
            model.onTextCopied();
         }
         return;
      }
      }
   }
}
