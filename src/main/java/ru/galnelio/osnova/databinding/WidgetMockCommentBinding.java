package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.artrobot.siliconrus.R;

/**
 * Binds a comment layout made of eight plain View placeholders on a ConstraintLayout root: an
 * avatar, five lines, a name and a time. Because every child is typed only as View, callers get
 * the base View API without a further cast. inflate creates and optionally attaches the tree, and
 * bind checks the eight ids in the order avatar, line1 to line5, name, time. The first one missing
 * aborts with its resource name.
 */
public final class WidgetMockCommentBinding implements ViewBinding {
  /**
   * The root is held in a field named root, and getRoot returns it.
   */
  public final ConstraintLayout root;

  public final View avatar;

  public final View line1;

  public final View line2;

  public final View line3;

  public final View line4;

  public final View line5;

  public final View name;

  public final View time;

  /**
   * All eight child parameters are View, so the compiler cannot catch a swapped argument. The call
   * in bind must keep exactly this order.
   */
  public WidgetMockCommentBinding(ConstraintLayout root, View avatar, View line1, View line2,
      View line3, View line4, View line5, View name, View time) {
    this.root = root;
    this.avatar = avatar;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.line5 = line5;
    this.name = name;
    this.time = time;
  }

  public static WidgetMockCommentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static WidgetMockCommentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated detached. Adding it to parent happens only when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_mock_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static WidgetMockCommentBinding bind(View rootView) {
    int id;
    // The labeled block lets any failed lookup jump past the return to the shared error path. For
    // example, a layout missing line4 stops after line3 has been found, and reports line4.
    missingId: {
      id = R.id.avatar;
      View avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }
      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }
      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }
      id = R.id.line3;
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }
      id = R.id.line4;
      View line4 = ViewBindings.findChildViewById(rootView, id);
      if (line4 == null) {
        break missingId;
      }
      id = R.id.line5;
      View line5 = ViewBindings.findChildViewById(rootView, id);
      if (line5 == null) {
        break missingId;
      }
      id = R.id.name;
      View name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }
      id = R.id.time;
      View time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }
      // The local root shadows nothing outside bind. It is a cast of rootView, which must be a
      // ConstraintLayout.
      ConstraintLayout root = (ConstraintLayout) rootView;
      return new WidgetMockCommentBinding(root, avatar, line1, line2, line3, line4, line5, name, time);
    }
    // Reached only by a break. id still holds the id of the view whose lookup returned null.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @Override
  public ConstraintLayout getRoot() {
    return this.root;
  }
}
