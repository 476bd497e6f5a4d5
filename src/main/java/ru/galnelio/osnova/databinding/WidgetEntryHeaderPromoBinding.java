/*
 * Wraps a promo header view that has already been inflated, giving it four typed child views;
 * WidgetEntryTopBinding.bind supplies that view from R.id.promoHeader. bind checks the ids in
 * order and throws a NullPointerException naming the first missing one. Otherwise it casts the
 * root to ConstraintLayout and keeps it privately behind getRoot.
 */
package ru.galnelio.osnova.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;
import ru.galnelio.osnova.view.widget.SubscribeButton3;

public final class WidgetEntryHeaderPromoBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView promoSubsiteAvatar;

  @NonNull
  public final MaterialTextView promoSubsiteName;

  @NonNull
  public final MaterialTextView sponsorText;

  @NonNull
  public final SubscribeButton3 subscribeButton;

  private WidgetEntryHeaderPromoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView promoSubsiteAvatar, @NonNull MaterialTextView promoSubsiteName,
      @NonNull MaterialTextView sponsorText, @NonNull SubscribeButton3 subscribeButton) {
    this.rootView = rootView;
    this.promoSubsiteAvatar = promoSubsiteAvatar;
    this.promoSubsiteName = promoSubsiteName;
    this.sponsorText = sponsorText;
    this.subscribeButton = subscribeButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetEntryHeaderPromoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.promoSubsiteAvatar;
      ShapeableImageView promoSubsiteAvatar = rootView.findViewById(id);
      if (promoSubsiteAvatar == null) {
        break missingId;
      }

      // promoSubsiteName is looked up under promoSubsiteNameTextView, so the id and the field name
      // have to be changed separately.
      id = R.id.promoSubsiteNameTextView;
      MaterialTextView promoSubsiteName = rootView.findViewById(id);
      if (promoSubsiteName == null) {
        break missingId;
      }

      id = R.id.sponsorText;
      MaterialTextView sponsorText = rootView.findViewById(id);
      if (sponsorText == null) {
        break missingId;
      }

      id = R.id.subscribeButton;
      SubscribeButton3 subscribeButton = rootView.findViewById(id);
      if (subscribeButton == null) {
        break missingId;
      }

      return new WidgetEntryHeaderPromoBinding((ConstraintLayout) rootView, promoSubsiteAvatar,
          promoSubsiteName, sponsorText, subscribeButton);
    }
    // Every lookup comes before the break target, so id here names the first view that is absent;
    // with both sponsorText and subscribeButton missing, the message names sponsorText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
