/*
 * Binds the widget_static_mock_comment layout, a ConstraintLayout root with eight children kept as
 * plain View fields. inflate builds the tree and passes its root to bind. bind looks up the eight
 * IDs in order; the first absent one ends the lookups and raises a NullPointerException naming
 * that ID. Only when all eight are present does it cast the root and build the binding.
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

public final class WidgetStaticMockCommentBinding implements ViewBinding {
  /**
   * Filled from the view passed to bind, cast to ConstraintLayout; getRoot hands back this same
   * object.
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
  public final View name1;

  @NonNull
  public final View name2;

  /**
   * Views are taken by position and most share the type View, so the argument order must stay
   * matched to the field list or views end up in the wrong fields.
   */
  public WidgetStaticMockCommentBinding(ConstraintLayout rootView, @NonNull View avatar,
      @NonNull View comment1, @NonNull View comment2, @NonNull View comment3,
      @NonNull View comment4, @NonNull View comment5, @NonNull View name1, @NonNull View name2) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.comment1 = comment1;
    this.comment2 = comment2;
    this.comment3 = comment3;
    this.comment4 = comment4;
    this.comment5 = comment5;
    this.name1 = name1;
    this.name2 = name2;
  }

  @NonNull
  public static WidgetStaticMockCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetStaticMockCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root instead of the parent; attaching
    // is done separately below.
    View root = inflater.inflate(R.layout.widget_static_mock_comment, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetStaticMockCommentBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Lookups go avatar, comment1 to comment5, name1, name2; if only name2 is absent, all seven
    // earlier lookups succeed and the block exits with id equal to R.id.name2.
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

      // The root must be a ConstraintLayout.
      ConstraintLayout layout = (ConstraintLayout) rootView;
      // Runs only after all eight lookups succeed; a root of another type throws
      // ClassCastException here rather than the NullPointerException used for missing children.
      return new WidgetStaticMockCommentBinding((ConstraintLayout) rootView, avatar, comment1,
          comment2, comment3, comment4, comment5, name1, name2);
    }
    // getResourceName gives the full package:id/name form of the failing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public ConstraintLayout getRoot() {
    // Returns the root stored at construction, the same view bind received.
    return this.rootView;
  }
}
