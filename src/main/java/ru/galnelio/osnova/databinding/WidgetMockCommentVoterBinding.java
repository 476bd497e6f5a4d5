/*
 * Binds a small voter layout: a ConstraintLayout root with three plain View children named avatar,
 * nameLong and nameShort. inflate builds the tree and passes it to bind. bind requires the three
 * children, in that order, before building the object, and otherwise throws a NullPointerException
 * naming the first absent id.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.artrobot.siliconrus.R;

public final class WidgetMockCommentVoterBinding implements ViewBinding {
  public final ConstraintLayout root;

  public final View avatar;

  public final View nameLong;

  public final View nameShort;

  /**
   * nameLong and nameShort are both View, so their order here must match the call in bind, or the
   * two fields would be swapped without a compile error.
   */
  public WidgetMockCommentVoterBinding(ConstraintLayout root, View avatar, View nameLong,
      View nameShort) {
    this.root = root;
    this.avatar = avatar;
    this.nameLong = nameLong;
    this.nameShort = nameShort;
  }

  public static WidgetMockCommentVoterBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static WidgetMockCommentVoterBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // As in the other bindings, the parent supplies layout params only. The view is added to it
    // afterwards, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.widget_mock_comment_voter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static WidgetMockCommentVoterBinding bind(View rootView) {
    int id;
    missingId: {
      // Lookups run avatar, nameLong, nameShort. With both names missing, nameLong is the one
      // reported.
      id = R.id.avatar;
      View avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }
      id = R.id.nameLong;
      View nameLong = ViewBindings.findChildViewById(rootView, id);
      if (nameLong == null) {
        break missingId;
      }
      id = R.id.nameShort;
      View nameShort = ViewBindings.findChildViewById(rootView, id);
      if (nameShort == null) {
        break missingId;
      }
      // A root of any class other than ConstraintLayout fails here with ClassCastException.
      ConstraintLayout root = (ConstraintLayout) rootView;
      return new WidgetMockCommentVoterBinding(root, avatar, nameLong, nameShort);
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @Override
  public ConstraintLayout getRoot() {
    return this.root;
  }
}
