/*
 * Holds the views of one feed banner event row: four text views for city, date, price and title,
 * plus an icon image, all as final fields. inflate builds the view tree from the layout and hands
 * it to bind. bind looks up each child by id and either builds the holder or throws. A caller may
 * skip inflate and pass an already inflated root straight to bind, but that root must be a
 * FrameLayout containing all five views.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;

public final class ListitemFeedBannerEventItemBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialTextView city;

  @NonNull
  public final MaterialTextView date;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final MaterialTextView price;

  @NonNull
  public final MaterialTextView title;

  private ListitemFeedBannerEventItemBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialTextView city, @NonNull MaterialTextView date,
      @NonNull AppCompatImageView icon, @NonNull MaterialTextView price,
      @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.city = city;
    this.date = date;
    this.icon = icon;
    this.price = price;
    this.title = title;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemFeedBannerEventItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from parent
    // without adding the view yet. Attaching happens in the next step, so the value handed to bind
    // is always the row's own root and never the parent.
    View root = inflater.inflate(R.layout.listitem_feed_banner_event_item, parent, false);
    // parent is marked nullable but must be non-null whenever attachToParent is true, otherwise
    // addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemFeedBannerEventItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so breaking out of this labeled block leaves id
    // naming the first view not found. Views are checked in the order city, date, icon, price,
    // title; if both date and price are absent, the error names date.
    missingId: {
      id = R.id.city;
      MaterialTextView city = rootView.findViewById(id);
      if (city == null) {
        break missingId;
      }

      id = R.id.date;
      MaterialTextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      // The icon and title ids are taken from com.facebook.core.R, not from the R class imported
      // at the top of the file.
      id = com.facebook.core.R.id.icon;
      AppCompatImageView icon = rootView.findViewById(id);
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

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new ListitemFeedBannerEventItemBinding((FrameLayout) rootView, city, date, icon,
          price, title);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message names
    // the layout entry that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
