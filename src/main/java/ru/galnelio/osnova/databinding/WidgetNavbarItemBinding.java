/*
 * Binds the navbar item layout, whose required children are two guidelines, two image views and a
 * badge text view. inflate builds the tree and passes it to bind. bind checks each child by ID in
 * a fixed order and throws on the first one missing. The binding exposes only the ConstraintLayout
 * root.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;

public final class WidgetNavbarItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds just the root view; bind checks that the child views are present but does not store
   * them, so callers must look them up from getRoot.
   */
  public WidgetNavbarItemBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetNavbarItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetNavbarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attach stays false; the root is added by hand only
    // when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(ru.artrobot.siliconrus.R.layout.widget_navbar_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetNavbarItemBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in declaration order and the first null ends the block. For example, if
    // tabBadge and tabIcon are both absent, id still holds tabBadge when the loop breaks, so the
    // error names tabBadge only.
    missingId: {
      id = R.id.horizontalGuideline;
      Guideline horizontalGuideline = ViewBindings.findChildViewById(rootView, R.id.horizontalGuideline);
      if (horizontalGuideline == null) {
        break missingId;
      }

      id = R.id.playerIcon;
      AppCompatImageView playerIcon = ViewBindings.findChildViewById(rootView, R.id.playerIcon);
      if (playerIcon == null) {
        break missingId;
      }

      id = R.id.tabBadge;
      MaterialTextView tabBadge = ViewBindings.findChildViewById(rootView, R.id.tabBadge);
      if (tabBadge == null) {
        break missingId;
      }

      id = R.id.tabIcon;
      AppCompatImageView tabIcon = ViewBindings.findChildViewById(rootView, R.id.tabIcon);
      if (tabIcon == null) {
        break missingId;
      }

      id = R.id.verticalGuideline;
      Guideline verticalGuideline = ViewBindings.findChildViewById(rootView, R.id.verticalGuideline);
      if (verticalGuideline == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the bound tree is not a
      // ConstraintLayout.
      return new WidgetNavbarItemBinding((ConstraintLayout) rootView);
    }
    // getResourceName turns the numeric ID into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);

    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
