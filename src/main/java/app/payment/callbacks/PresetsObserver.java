/*
 * Watches preset info for the payment info screen and rebuilds the preset list on each update. It
 * stores the new data on the fragment first. If there are presets, it shows the horizontal list
 * with a new adapter; if the data is null or has no presets, it hides the list. When the list is
 * shown, it also asks the fragment's page data for an amount based on the amount captured at
 * construction, and applies it only when that amount is positive.
 */
package app.payment.callbacks;

import android.view.View;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.artrobot.siliconrus.R;
import ru.galnelio.libs_velroVio.databinding.FragmentPaymentInfoBinding;
import ru.galnelio.libs_velrovio.models.PresetInfoData;
import ru.galnelio.libs_velrovio.network.models.PaymentPageData;
import ru.galnelio.libs_velrovio.ui.activities.tips.adapters.PresetsAdapter;
import ru.galnelio.libs_velrovio.ui.activities.tips.fragments.PaymentInfoFragment;
import ru.galnelio.libs_velrovio.ui.activities.tips.fragments.PaymentInfoFragment$fillPresets$1$1$1$1;
import ru.galnelio.libs_velrovio.ui.decorators.LinearHorizontalDecorator;

public final class PresetsObserver implements Observer {
   public final PaymentInfoFragment fragment;
   public final FragmentPaymentInfoBinding binding;
   public final double amount;

   public PresetsObserver(PaymentInfoFragment fragment, FragmentPaymentInfoBinding binding, double amount) {
      this.fragment = fragment;
      this.binding = binding;
      this.amount = amount;
   }

   @Override
   public final void onChanged(Object o) {
      PresetInfoData data = (PresetInfoData)o;
      PaymentInfoFragment fragment = this.fragment;
      // This is stored before any check, so null or empty data still replaces the fragment's
      // previous preset info.
      fragment.presetInfo = data;
      FragmentPaymentInfoBinding binding = this.binding;
      if (data != null) {
         ArrayList presets = data.presets;
         if (!presets.isEmpty()) {
            binding.presetsList.setVisibility(View.VISIBLE);
            RecyclerView presetsList = binding.presetsList;
            // The decorator is added only when none exists. Without this check, every update would
            // add another decorator and the spacing would keep growing.
            if (presetsList.getItemDecorationCount() == 0) {
               presetsList.addItemDecoration(new LinearHorizontalDecorator(presetsList.getResources()
                       .getDimensionPixelSize(R.dimen.bubble_outer_spacing),
                       presetsList.getResources().getDimensionPixelSize(R.dimen.bubble_inner_spacing)));
            }
            // A new adapter is built on each update, using the fragment's accent colour at that
            // moment and a click handler tied to this data and fragment.
            presetsList.setAdapter(new PresetsAdapter(presets, fragment.getAccentColor(), new PaymentInfoFragment$fillPresets$1$1$1$1(data, fragment)));
            PaymentPageData pageData = fragment.pageData;
            double presetAmount;
            // With no page data the amount is 0.0. Only a positive result reaches setAmount, so
            // 0.0 or a negative amount leaves the current amount as it is.
            if (pageData != null) {
               presetAmount = pageData.calculateAmount(this.amount);
            } else {
               presetAmount = 0.0;
            }
            if (presetAmount > 0.0) {
               fragment.setAmount(presetAmount);
            }
            // Returning here skips the hide below, which runs only for null data or an empty
            // preset list.
            return;
         }
      }
      binding.presetsList.setVisibility(View.GONE);
   }
}
