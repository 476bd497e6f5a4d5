/*
 * Binds a feed banner vacancy row, exposing six views as final fields: city, companyName, price
 * and title text views, an icon image and an inner ConstraintLayout named vacancyItemContainer.
 * The root is a FrameLayout. inflate creates the tree and passes it to bind. bind resolves each
 * child by id in a fixed order and builds the holder only when all six are found. Any missing view
 * aborts with a NullPointerException whose message carries that view's resource name.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;

public final class ListitemFeedBannerVacancyItemBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialTextView city;

  @NonNull
  public final MaterialTextView companyName;

  @NonNull
  public final ShapeableImageView icon;

  @NonNull
  public final MaterialTextView price;

  @NonNull
  public final MaterialTextView title;

  @NonNull
  public final ConstraintLayout vacancyItemContainer;

  private ListitemFeedBannerVacancyItemBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialTextView city, @NonNull MaterialTextView companyName,
      @NonNull ShapeableImageView icon, @NonNull MaterialTextView price,
      @NonNull MaterialTextView title, @NonNull ConstraintLayout vacancyItemContainer) {
    this.rootView = rootView;
    this.city = city;
    this.companyName = companyName;
    this.icon = icon;
    this.price = price;
    this.title = title;
    this.vacancyItemContainer = vacancyItemContainer;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemFeedBannerVacancyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends its layout params while attachToRoot stays false, so the root returned here
    // is the row itself and can be passed to bind directly.
    View root = inflater.inflate(R.layout.listitem_feed_banner_vacancy_item, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemFeedBannerVacancyItemBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so after a break it names the first absent view. The
    // check order is city, companyName, icon, price, title, vacancyItemContainer; for example,
    // with only price missing, the error names price.
    missingId: {
      id = R.id.city;
      MaterialTextView city = rootView.findViewById(id);
      if (city == null) {
        break missingId;
      }

      id = R.id.companyName;
      MaterialTextView companyName = rootView.findViewById(id);
      if (companyName == null) {
        break missingId;
      }

      id = com.facebook.core.R.id.icon;
      // findViewById casts its result to the declared type, so a view with this id that is not a
      // ShapeableImageView throws ClassCastException here instead of taking the missing-id path.
      ShapeableImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.price;
      MaterialTextView price = rootView.findViewById(id);
      if (price == null) {
        break missingId;
      }

      id = com.facebook.core.R.id.title;
      MaterialTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // vacancyItemContainer is a child found by id, not the root, so the row keeps the
      // FrameLayout root around it.
      id = R.id.vacancyItemContainer;
      ConstraintLayout vacancyItemContainer = rootView.findViewById(id);
      if (vacancyItemContainer == null) {
        break missingId;
      }

      // The root is cast to FrameLayout; any other root type throws ClassCastException.
      return new ListitemFeedBannerVacancyItemBinding((FrameLayout) rootView, city, companyName,
          icon, price, title, vacancyItemContainer);
    }
    // Reached only through a break. getResourceName converts the int id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
