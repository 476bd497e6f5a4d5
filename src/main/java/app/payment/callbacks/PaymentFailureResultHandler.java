/*
 * A Kotlin Function1 callback that applies payment page data to the payment failure screen, with
 * the type choosing which part. Type 0 fills the background and avatar images, but only when data
 * is present. Any other type loads the logo and tints the image button and accent view with the
 * page's accent colour, or the app's colorAccent when the data or the colour is missing. Each
 * image is a request built for one of the binding's views and run through Coil's singleton loader.
 * Every path returns Unit, since Function1 must return a value.
 */
package app.payment.callbacks;

import android.view.View;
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

import ru.artrobot.siliconrus.R;
import ru.galnelio.core_utils.coil3.ktx.CenterCropTransformationKt;
import ru.galnelio.libs_velroVio.databinding.FragmentPaymentFailureBinding;
import ru.galnelio.libs_velrovio.helpers.CommonHelper;
import ru.galnelio.libs_velrovio.network.models.PaymentPageData;
import ru.galnelio.libs_velrovio.ui.activities.tips.fragments.PaymentFailureFragment;
import app.compose.updater.AdapterHelpers;

public final class PaymentFailureResultHandler implements Function1 {
   public final int type;
   public final PaymentFailureFragment fragment;

   public PaymentFailureResultHandler(PaymentFailureFragment fragment, int type) {
      this.type = type;
      this.fragment = fragment;
   }

   @Override
   public final Object invoke(Object o) {
      PaymentFailureFragment fragment = this.fragment;
      PaymentPageData data = (PaymentPageData)o;
      switch(this.type) {
      case 0: {
         FragmentPaymentFailureBinding binding = fragment.getBinding();
         // With null data this branch changes nothing on screen and only returns Unit.
         if (data != null) {
            String backgroundUrl = data.getBackgroundUrl();
            FragmentPaymentFailureBinding binding1 = fragment.getBinding();
            // A null or empty URL hides the whole background container instead of leaving an empty
            // image.
            if (backgroundUrl != null && backgroundUrl.length() != 0) {
               binding1.backgroundContainer.setVisibility(View.VISIBLE);
               AppCompatImageView backgroundImage = binding1.backgroundImage;
               ImageLoader loader = SingletonImageLoader.get(backgroundImage.getContext());
               ImageRequest.Builder builder = new ImageRequest.Builder(backgroundImage.getContext());
               builder.c = backgroundUrl;
               ImageRequests_androidKt.target(builder, backgroundImage);
               // The background is only center-cropped, with no corner rounding.
               AdapterHelpers.loadTransformed(builder, new Transformation[]{CenterCropTransformationKt.centerCropTransformation()}, loader);
            } else {
               binding1.backgroundContainer.setVisibility(View.GONE);
            }
            // Unlike the background, the avatar is requested even when its URL is null or empty,
            // and no visibility toggle applies to it.
            AppCompatImageView avatarImage = binding.avatarImage;
            String avatarUrl = data.getAvatarUrl();
            ImageLoader loader = SingletonImageLoader.get(avatarImage.getContext());
            ImageRequest.Builder builder = new ImageRequest.Builder(avatarImage.getContext());
            builder.c = avatarUrl;
            ImageRequests_androidKt.target(builder, avatarImage);
            float radius;
            // Center crop comes first so the corners are cut on the cropped image. The radius is
            // read once from profile_avatar_big_radius, stored in radius inside the argument list,
            // and reused for all four corners.
            AdapterHelpers.loadTransformed(builder,
                    new Transformation[]{CenterCropTransformationKt.centerCropTransformation(),
                    new RoundedCornersTransformation(radius = fragment.getResources()
                    .getDimensionPixelSize(R.dimen.profile_avatar_big_radius), radius, radius, radius)}, loader);
         }
         return Unit.INSTANCE;
      }
      default: {
         FragmentPaymentFailureBinding binding = fragment.getBinding();
         // Null data still builds and sends a request, with a null URL, for the logo view.
         String logoUrl = data != null ? data.getLogoUrl() : null;
         AppCompatImageView logoImage = binding.logoImage;
         ImageLoader loader = SingletonImageLoader.get(logoImage.getContext());
         ImageRequest.Builder builder = new ImageRequest.Builder(logoImage.getContext());
         builder.c = logoUrl;
         ImageRequests_androidKt.target(builder, logoImage);
         ImageRequests_androidKt.a(builder, R.drawable.ic_logo_horizontal);
         // Unlike the other loads, this request is enqueued directly, with no transformations.
         loader.enqueue(builder.build());
         Integer accentColor;
         int color;
         // The page's colour is used only when both the data and its accent colour are non-null.
         // For example, null data, or data without an accent colour, gives the colorAccent
         // resource.
         if (data != null && (accentColor = data.getAccentColor()) != null) {
            color = accentColor;
         } else {
            color = fragment.requireContext().getColor(R.color.colorAccent);
         }
         AppCompatImageButton imageButton = binding.imageButton;
         // The image button and the accent view get the same colour.
         CommonHelper.setTint(imageButton, color);
         CommonHelper.setTint(binding.accentView, color);
         return Unit.INSTANCE;
      }
      }
   }
}
