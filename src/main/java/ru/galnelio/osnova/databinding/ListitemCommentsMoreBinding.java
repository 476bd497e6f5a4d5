/*
 * Binds the more-comments list item, which needs just one child, the avatarsContent linear layout,
 * found under a ConstraintLayout root.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import ru.artrobot.siliconrus.R;

public final class ListitemCommentsMoreBinding {
  private final ConstraintLayout rootView;

  public final LinearLayoutCompat avatarsContent;

  private ListitemCommentsMoreBinding(ConstraintLayout rootView,
      LinearLayoutCompat avatarsContent) {
    this.rootView = rootView;
    this.avatarsContent = avatarsContent;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ListitemCommentsMoreBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_comments_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With one lookup, the labeled block either returns the binding or leaves id set to
   * avatarsContent, so that is the only name the error can report.
   */
  public static ListitemCommentsMoreBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.avatarsContent;
      // The cast needs a LinearLayoutCompat or a subclass at this id; any other type throws
      // ClassCastException.
      LinearLayoutCompat avatarsContent = (LinearLayoutCompat) rootView.findViewById(id);
      if (avatarsContent == null) {
        break missingId;
      }

      return new ListitemCommentsMoreBinding((ConstraintLayout) rootView, avatarsContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
