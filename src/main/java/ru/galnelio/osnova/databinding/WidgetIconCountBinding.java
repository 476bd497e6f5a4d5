/*
 * Binds the icon-and-count layout, which inflate places directly into the parent the caller
 * passes. The parent then serves as the binding's root, and bind searches its children for the
 * count text and the icon image. Both must be present for bind to return; otherwise a
 * NullPointerException names the first ID not found.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.artrobot.siliconrus.R;

public final class WidgetIconCountBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final AppCompatTextView countTextView;

  @NonNull
  public final AppCompatImageView iconView;

  public WidgetIconCountBinding(@NonNull View rootView,
      @NonNull AppCompatImageView iconView, @NonNull AppCompatTextView countTextView) {
    this.rootView = rootView;
    this.countTextView = countTextView;
    this.iconView = iconView;
  }

  @NonNull
  public static WidgetIconCountBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit null check fails fast with the message "parent", since the @NonNull annotation
    // is not enforced at runtime.
    if (parent == null) {throw new NullPointerException("parent");}
    // The two-argument inflate attaches the inflated views to parent, so bind receives parent
    // rather than the inflater's return value.
    inflater.inflate(R.layout.widget_icon_count, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetIconCountBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // count_text_view is looked up first, so if both views are absent the message names
    // count_text_view.
    missingId: {
      id = R.id.count_text_view;
      AppCompatTextView countTextView = ViewBindings.findChildViewById(rootView, id);
      if (countTextView == null) {
        break missingId;
      }

      id = R.id.icon_view;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      // The constructor takes iconView before countTextView, the reverse of the lookup order.
      // Because the two differ in type, swapping them here would not compile.
      return new WidgetIconCountBinding(rootView, iconView, countTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public View getRoot() {
    return this.rootView;
  }
}
