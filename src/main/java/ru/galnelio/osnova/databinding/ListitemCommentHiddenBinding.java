/*
 * Binds the hidden-comment list item. Three level line views and a text view are looked up under a
 * ConstraintLayout root and kept as public fields. Any absent child stops binding with a
 * NullPointerException that names its resource id.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;

public final class ListitemCommentHiddenBinding {
  private final ConstraintLayout rootView;

  public final View levelLine1;

  public final View levelLine2;

  public final View levelLine3;

  public final MaterialTextView text;

  private ListitemCommentHiddenBinding(ConstraintLayout rootView,
      View levelLine1, View levelLine2, View levelLine3,
      MaterialTextView text) {
    this.rootView = rootView;
    this.levelLine1 = levelLine1;
    this.levelLine2 = levelLine2;
    this.levelLine3 = levelLine3;
    this.text = text;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ListitemCommentHiddenBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_comment_hidden, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListitemCommentHiddenBinding bind(View rootView) {
    int id;
    missingId: {
      // The level lines are taken as plain View with no cast, so any widget type with these ids is
      // accepted; only their presence is checked.
      id = R.id.levelLine1;
      View levelLine1 = rootView.findViewById(id);
      if (levelLine1 == null) {
        break missingId;
      }

      id = R.id.levelLine2;
      View levelLine2 = rootView.findViewById(id);
      if (levelLine2 == null) {
        break missingId;
      }

      id = R.id.levelLine3;
      View levelLine3 = rootView.findViewById(id);
      if (levelLine3 == null) {
        break missingId;
      }

      // This id comes from a different package's R class than the others, so the layout must carry
      // that same id for the lookup to succeed.
      id = com.facebook.core.R.id.text;
      MaterialTextView text = (MaterialTextView) rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      return new ListitemCommentHiddenBinding((ConstraintLayout) rootView, levelLine1, levelLine2,
          levelLine3, text);
    }
    // id still holds the lookup that returned null, and getResourceName converts it to a readable
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
