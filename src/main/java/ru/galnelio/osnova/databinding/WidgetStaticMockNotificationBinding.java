/*
 * Binds the widget_static_mock_notification layout, a ConstraintLayout root with an avatar and
 * four name views held as plain View fields. inflate passes the inflated root to bind. bind checks
 * the five IDs in order and throws on the first one missing. Once all are found, the root is cast
 * and the views are stored in final fields.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.artrobot.siliconrus.R;

public final class WidgetStaticMockNotificationBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout and returned by getRoot.
   */
  public final ConstraintLayout rootView;

  @NonNull
  public final View avatar;

  @NonNull
  public final View name1;

  @NonNull
  public final View name2;

  @NonNull
  public final View name3;

  @NonNull
  public final View name4;

  /**
   * Stores the five children by position without checks; bind is what guarantees they exist.
   */
  public WidgetStaticMockNotificationBinding(
      ConstraintLayout rootView, @NonNull View avatar, @NonNull View name1, @NonNull View name2, @NonNull View name3,
      @NonNull View name4) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.name1 = name1;
    this.name2 = name2;
    this.name3 = name3;
    this.name4 = name4;
  }

  @NonNull
  public static WidgetStaticMockNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and no parent layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetStaticMockNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false for attaching keeps the layout root as the returned view; a requested attach happens
    // through addView with a non-null parent.
    View root = inflater.inflate(R.layout.widget_static_mock_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetStaticMockNotificationBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // avatar is checked first, so if it is missing the exception names avatar even when all four
    // name views are also absent.
    missingId: {
      id = R.id.avatar;
      View avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.name1;
      View name1 = ViewBindings.findChildViewById(rootView, id);
      if (name1 == null) {
        break missingId;
      }

      id = R.id.name2;
      View name2 = ViewBindings.findChildViewById(rootView, id);
      if (name2 == null) {
        break missingId;
      }

      id = R.id.name3;
      View name3 = ViewBindings.findChildViewById(rootView, id);
      if (name3 == null) {
        break missingId;
      }

      id = R.id.name4;
      View name4 = ViewBindings.findChildViewById(rootView, id);
      if (name4 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout.
      ConstraintLayout layout = (ConstraintLayout) rootView;
      // Reached only when all five views are found; the cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new WidgetStaticMockNotificationBinding((ConstraintLayout) rootView, avatar, name1,
          name2, name3, name4);
    }
    // Turns the failing ID into its package:id/name resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public ConstraintLayout getRoot() {
    return this.rootView;
  }
}
