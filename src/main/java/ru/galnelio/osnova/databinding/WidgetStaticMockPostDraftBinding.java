/*
 * Binds the widget_static_mock_post_draft layout: a ConstraintLayout root with eleven children
 * held as plain View fields, namely an avatar, seven comment views, two names and a time view.
 * inflate passes the inflated root to bind. bind looks up the eleven IDs in a fixed order and
 * throws on the first one missing, naming it by resource name. On success it casts the root and
 * passes the views to the constructor in that same order.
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

public final class WidgetStaticMockPostDraftBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout and returned by getRoot.
   */
  public final ConstraintLayout rootView;

  @NonNull
  public final View avatar;

  @NonNull
  public final View comment1;

  @NonNull
  public final View comment2;

  @NonNull
  public final View comment3;

  @NonNull
  public final View comment4;

  @NonNull
  public final View comment5;

  @NonNull
  public final View comment6;

  @NonNull
  public final View comment7;

  @NonNull
  public final View name1;

  @NonNull
  public final View name2;

  @NonNull
  public final View time;

  /**
   * Views are taken by position and eleven share the type View, so the argument order must match
   * the field list or views land in the wrong fields.
   */
  public WidgetStaticMockPostDraftBinding(ConstraintLayout rootView, @NonNull View avatar,
      @NonNull View comment1, @NonNull View comment2, @NonNull View comment3,
      @NonNull View comment4, @NonNull View comment5, @NonNull View comment6,
      @NonNull View comment7, @NonNull View name1, @NonNull View name2, @NonNull View time) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.comment1 = comment1;
    this.comment2 = comment2;
    this.comment3 = comment3;
    this.comment4 = comment4;
    this.comment5 = comment5;
    this.comment6 = comment6;
    this.comment7 = comment7;
    this.name1 = name1;
    this.name2 = name2;
    this.time = time;
  }

  @NonNull
  public static WidgetStaticMockPostDraftBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is not attached and receives no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetStaticMockPostDraftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false for attaching keeps the layout root as the return value; attaching is handled below.
    View root = inflater.inflate(R.layout.widget_static_mock_post_draft, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetStaticMockPostDraftBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // If avatar and comment1 to comment7 are found but name1 is missing, id is left as R.id.name1,
    // the message names name1, and the name2 and time lookups are skipped.
    missingId: {
      id = R.id.avatar;
      View avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.comment1;
      View comment1 = ViewBindings.findChildViewById(rootView, id);
      if (comment1 == null) {
        break missingId;
      }

      id = R.id.comment2;
      View comment2 = ViewBindings.findChildViewById(rootView, id);
      if (comment2 == null) {
        break missingId;
      }

      id = R.id.comment3;
      View comment3 = ViewBindings.findChildViewById(rootView, id);
      if (comment3 == null) {
        break missingId;
      }

      id = R.id.comment4;
      View comment4 = ViewBindings.findChildViewById(rootView, id);
      if (comment4 == null) {
        break missingId;
      }

      id = R.id.comment5;
      View comment5 = ViewBindings.findChildViewById(rootView, id);
      if (comment5 == null) {
        break missingId;
      }

      id = R.id.comment6;
      View comment6 = ViewBindings.findChildViewById(rootView, id);
      if (comment6 == null) {
        break missingId;
      }

      id = R.id.comment7;
      View comment7 = ViewBindings.findChildViewById(rootView, id);
      if (comment7 == null) {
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

      id = R.id.time;
      View time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout.
      ConstraintLayout layout = (ConstraintLayout) rootView;
      // Runs only once all eleven views exist; the cast throws ClassCastException if the layout
      // root is not a ConstraintLayout.
      return new WidgetStaticMockPostDraftBinding((ConstraintLayout) rootView, avatar, comment1,
          comment2, comment3, comment4, comment5, comment6, comment7, name1, name2, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown message carries the failing view's full resource name from getResourceName.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public ConstraintLayout getRoot() {
    // Returns the same root stored by the constructor.
    return this.rootView;
  }
}
