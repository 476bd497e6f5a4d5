/*
 * Binds the preference header row, a ConstraintLayout that must contain an icon and a title.
 * inflate builds the row and passes it to bind. bind checks icon and then title, and throws naming
 * the first one absent. Only the root is kept, so the children are reached through getRoot.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;

public final class WidgetPreferenceHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only the root is stored; icon and title are checked by bind but not kept.
   */
  public WidgetPreferenceHeaderBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetPreferenceHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetPreferenceHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params while attach stays false; a true attachToParent
    // adds it, which needs a non-null parent.
    View root = inflater.inflate(ru.artrobot.siliconrus.R.layout.widget_preference_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetPreferenceHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // icon is checked first, so a layout missing both children reports icon.
      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, R.id.icon);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new WidgetPreferenceHeaderBinding((ConstraintLayout) rootView);
    }
    // The numeric ID left by the failed step is converted into its full resource name for the
    // error text.
    String missingId = rootView.getResources().getResourceName(id);

    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
