/*
 * Wraps the navbar layout in a typed handle, either by inflating the layout or by binding a view
 * tree that is already inflated. Both inflate overloads end in bind. bind checks that the required
 * child IDs exist before it builds the binding, so a layout that lacks one fails at bind time with
 * the resource name in the message.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.artrobot.siliconrus.R;

public final class WidgetNavbarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View divider;

  public WidgetNavbarBinding(@NonNull View rootView, @NonNull View divider) {
    this.rootView = rootView;
    this.divider = divider;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetNavbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetNavbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater build layout params suited to
    // that parent without adding the view, so a true flag also needs a non-null parent for the
    // addView below.
    View root = inflater.inflate(ru.artrobot.siliconrus.R.layout.widget_navbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetNavbarBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id on the first ID not found. If
    // divider is present but tabsContainer is not, the message names tabsContainer.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, R.id.divider);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tabsContainer;
      LinearLayoutCompat tabsContainer = ViewBindings.findChildViewById(rootView, R.id.tabsContainer);
      if (tabsContainer == null) {
        break missingId;
      }

      // tabsContainer is only checked for presence here and is not kept. The cast throws
      // ClassCastException if the root is not a LinearLayoutCompat.
      return new WidgetNavbarBinding((LinearLayoutCompat) rootView, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);

    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
