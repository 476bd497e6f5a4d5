/*
 * Binds the new-comments layout, a ConstraintLayout root holding a FrameLayout and a text badge,
 * to typed fields. inflate creates the root without attaching it, adds it to parent only when
 * asked, and calls bind. bind checks the two ids in order and throws an exception naming the first
 * one that is missing.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;

public final class WidgetNewCommentsBinding {
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout commentsNew;

  @NonNull
  public final MaterialTextView commentsNewBadge;

  private WidgetNewCommentsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout commentsNew, @NonNull MaterialTextView commentsNewBadge,
      @NonNull ConstraintLayout rootView_) {
    this.rootView = rootView;
    this.commentsNew = commentsNew;
    this.commentsNewBadge = commentsNewBadge;
  }

  @NonNull
  public static WidgetNewCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_new_comments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetNewCommentsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.commentsNew;
      FrameLayout commentsNew = rootView.findViewById(id);
      if (commentsNew == null) {
        break missingId;
      }

      id = R.id.commentsNewBadge;
      MaterialTextView commentsNewBadge = rootView.findViewById(id);
      if (commentsNewBadge == null) {
        break missingId;
      }

      // Runs only after both lookups pass, so a root that is not a ConstraintLayout fails with
      // ClassCastException rather than with the missing-id exception.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      return new WidgetNewCommentsBinding((ConstraintLayout) rootView, commentsNew, commentsNewBadge,
          rootView_);
    }
    // id holds commentsNew or commentsNewBadge, whichever lookup came back null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public ConstraintLayout getRoot() {
    return this.rootView;
  }
}
