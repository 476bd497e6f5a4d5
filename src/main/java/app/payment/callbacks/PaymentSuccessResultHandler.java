/*
 * A Kotlin Function1 callback that applies payment page data to the payment success screen, with
 * the type choosing which part. Type 0 fills the background, header, success text and avatar when
 * data is present, then shows or hides the target block with its goal, remaining amount and
 * progress. Any other type loads the logo and applies the accent colour to the image button,
 * accent view and progress bar, using colorAccent when none is given. Images go through Coil's
 * singleton loader, and every path returns Unit.
 */
package app.payment.callbacks;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;

import coil3.ImageLoader;
import coil3.SingletonImageLoader;
import coil3.request.ImageRequest;
import coil3.request.ImageRequests_androidKt;
import coil3.transform.RoundedCornersTransformation;
import coil3.transform.Transformation;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.math.MathKt;

import ru.artrobot.siliconrus.R;
import ru.galnelio.core_utils.coil3.ktx.CenterCropTransformationKt;
import ru.galnelio.libs_velroVio.databinding.FragmentPaymentSuccessBinding;
import ru.galnelio.libs_velrovio.helpers.CommonHelper;
import ru.galnelio.libs_velrovio.network.models.PaymentPageData;
import ru.galnelio.libs_velrovio.ui.activities.tips.fragments.PaymentSuccessFragment;
import app.compose.updater.AdapterHelpers;

public final class PaymentSuccessResultHandler implements Function1 {
   public final int type;
   public final PaymentSuccessFragment fragment;

   public PaymentSuccessResultHandler(PaymentSuccessFragment fragment, int type) {
      this.type = type;
      this.fragment = fragment;
   }

   @Override
   public final Object invoke(Object o) {
      PaymentSuccessFragment fragment = this.fragment;
      PaymentPageData data = (PaymentPageData)o;
      switch(this.type) {
      case 0: {
         FragmentPaymentSuccessBinding binding = fragment.getBinding();
         if (data != null) {
            String backgroundUrl = data.getBackgroundUrl();
            FragmentPaymentSuccessBinding binding1 = fragment.getBinding();
            // A null or empty background URL collapses the container with GONE instead of leaving
            // an empty image.
            if (backgroundUrl != null && backgroundUrl.length() != 0) {
               binding1.backgroundContainer.setVisibility(View.VISIBLE);
               AppCompatImageView backgroundImage = binding1.backgroundImage;
               ImageLoader loader = SingletonImageLoader.get(backgroundImage.getContext());
               ImageRequest.Builder builder = new ImageRequest.Builder(backgroundImage.getContext());
               builder.c = backgroundUrl;
               ImageRequests_androidKt.target(builder, backgroundImage);
               AdapterHelpers.loadTransformed(builder, new Transformation[]{CenterCropTransformationKt.centerCropTransformation()}, loader);
            } else {
               binding1.backgroundContainer.setVisibility(View.GONE);
            }
            String header = data.getHeaderText();
            // The header is shown only when its text is non-empty; otherwise the view is
            // collapsed.
            if (header != null && header.length() != 0) {
               binding.headerText.setVisibility(View.VISIBLE);
               binding.headerText.setText(data.getHeaderText());
            } else {
               binding.headerText.setVisibility(View.GONE);
            }
            String successText = data.getSuccessText();
            // An empty or null success text keeps whatever text the view already has rather than
            // clearing it.
            if (successText != null && successText.length() != 0) {
               binding.successText.setText(successText);
            }
            AppCompatImageView avatarImage = binding.avatarImage;
            String avatarUrl = data.getAvatarUrl();
            ImageLoader loader = SingletonImageLoader.get(avatarImage.getContext());
            ImageRequest.Builder builder = new ImageRequest.Builder(avatarImage.getContext());
            builder.c = avatarUrl;
            ImageRequests_androidKt.target(builder, avatarImage);
            ImageRequests_androidKt.e(builder, R.drawable.ic_empty_avatar);
            ImageRequests_androidKt.a(builder, R.drawable.ic_empty_avatar);
            float radius;
            // Center crop runs before rounding, and all four corners use the same pixel radius
            // from profile_avatar_big_radius.
            AdapterHelpers.loadTransformed(builder,
                    new Transformation[]{CenterCropTransformationKt.centerCropTransformation(),
                    new RoundedCornersTransformation(radius = fragment.getResources()
                    .getDimensionPixelSize(R.dimen.profile_avatar_big_radius), radius, radius, radius)}, loader);
         }
         // The target block sits outside the data check, so null data hides the target container.
         PaymentPageData.Target target = null;
         if (data != null) {
            target = data.getTarget();
         }
         FragmentPaymentSuccessBinding binding1 = fragment.getBinding();
         if (target == null) {
            binding1.targetContainer.setVisibility(View.GONE);
         } else {
            binding1.targetContainer.setVisibility(View.VISIBLE);
            Double goal = target.getGoalAmount();
            // A missing amount counts as 0.0, and amounts are rounded to whole numbers; for
            // example, a goal of 99.6 becomes 100.
            int goalAmount = MathKt.roundToInt(goal != null ? goal.doubleValue() : 0.0);
            Double collected = target.getCollectedAmount();
            int collectedAmount = MathKt.roundToInt(collected != null ? collected.doubleValue() : 0.0);
            // Remaining is kept at zero or above. For example, a goal of 100 with 130 collected
            // shows 0, not -30.
            int remaining = Math.max(goalAmount - collectedAmount, 0);
            binding1.targetAmountText.setText(fragment.getString(R.string.main_balance, Integer.valueOf(goalAmount)));
            TextView remainingAmountText = binding1.remainingAmountText;
            remainingAmountText.setText(fragment.getString(R.string.main_balance, remaining));
            // The percentage uses integer division and truncates: a goal of 300 with 100 collected
            // gives 33. A goal of 0 or less gives 0, which avoids dividing by zero. With 130
            // collected against a goal of 100 the result is 130.
            int progress = goalAmount > 0 ? collectedAmount * 100 / goalAmount : 0;
            binding1.targetProgress.setProgress(progress);
         }
         return Unit.INSTANCE;
      }
      default: {
         FragmentPaymentSuccessBinding binding = fragment.getBinding();
         String logoUrl = data != null ? data.getLogoUrl() : null;
         AppCompatImageView logoImage = binding.logoImage;
         ImageLoader loader = SingletonImageLoader.get(logoImage.getContext());
         ImageRequest.Builder builder = new ImageRequest.Builder(logoImage.getContext());
         builder.c = logoUrl;
         ImageRequests_androidKt.target(builder, logoImage);
         ImageRequests_androidKt.a(builder, R.drawable.ic_logo_horizontal);
         loader.enqueue(builder.build());
         Integer accentColor;
         int color;
         // The data's colour is used only when both the data and its accent colour are non-null;
         // otherwise the colour comes from colorAccent.
         if (data != null && (accentColor = data.getAccentColor()) != null) {
            color = accentColor;
         } else {
            color = fragment.requireContext().getColor(R.color.colorAccent);
         }
         AppCompatImageButton imageButton = binding.imageButton;
         CommonHelper.setTint(imageButton, color);
         CommonHelper.setTint(binding.accentView, color);
         // The progress bar takes the same colour as the button and the accent view. This branch
         // only styles views and sets no text.
         CommonHelper.setTint(binding.targetProgress, color);
         return Unit.INSTANCE;
      }
      }
   }
}
