/*
 * Binds the listitem_sorting layout: a LinearLayout root and the sortingTextView inside it. bind
 * casts the root first and then requires sortingIconView and sortingTextView, in that order. Only
 * the text view is kept as a field, and a missing id raises a NullPointerException that names it.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.artrobot.siliconrus.R;

public final class ListitemSortingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView sortingTextView;

  public ListitemSortingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView sortingTextView) {
    this.rootView = rootView;
    this.sortingTextView = sortingTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemSortingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemSortingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against parent for layout params but not attached; attachToParent set
    // to true requires a non-null parent.
    View root = inflater.inflate(R.layout.listitem_sorting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemSortingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    LinearLayout sortingLayout = (LinearLayout) rootView;
    // The cast above runs before any lookup, so a root that is not a LinearLayout throws
    // ClassCastException even when both children exist.
    int id;
    missingId: {
      // The icon is required for bind to succeed but is not passed to the constructor.
      id = R.id.sortingIconView;
      ImageView sortingIconView = ViewBindings.findChildViewById(rootView, id);
      if (sortingIconView == null) {
        break missingId;
      }

      id = R.id.sortingTextView;
      TextView sortingTextView = ViewBindings.findChildViewById(rootView, id);
      if (sortingTextView == null) {
        break missingId;
      }

      // The root already cast above is reused here, so no second cast is needed.
      return new ListitemSortingBinding(sortingLayout, sortingTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
