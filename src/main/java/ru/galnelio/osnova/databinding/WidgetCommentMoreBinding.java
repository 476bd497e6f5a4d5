/*
 * Binds the comment-more layout: it inflates R.layout.widget_comment_more, then finds the card and
 * its text by ID and keeps them as final fields next to the ConstraintLayout root. Both inflate
 * overloads end in bind, so every binding built through them goes through the same lookup. That
 * lookup fails with a NullPointerException naming the first ID it could not find. The view handed
 * to bind must be a ConstraintLayout, or the cast before construction throws.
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

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;

public final class WidgetCommentMoreBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView commentsMoreButton;

  @NonNull
  public final MaterialTextView commentsMoreText;

  public WidgetCommentMoreBinding(@NonNull ConstraintLayout root,
      @NonNull MaterialCardView commentsMoreButton, @NonNull MaterialTextView commentsMoreText) {
    this.rootView = root;
    this.commentsMoreButton = commentsMoreButton;
    this.commentsMoreText = commentsMoreText;
  }

  @NonNull
  public static WidgetCommentMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetCommentMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the new root gets layout parameters that suit it. Attaching is
    // left to the addView step below, so inflate returns the new root rather than the parent,
    // which is the view bind expects to search.
    View root = inflater.inflate(R.layout.widget_comment_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetCommentMoreBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // The labelled block runs the lookups in order. The first null jumps past the return to the
    // throw below, with id still holding the ID that failed.
    missingId: {
      id = R.id.commentsMoreButton;
      MaterialCardView commentsMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (commentsMoreButton == null) {
        break missingId;
      }

      id = R.id.commentsMoreText;
      MaterialTextView commentsMoreText = ViewBindings.findChildViewById(rootView, id);
      if (commentsMoreText == null) {
        break missingId;
      }

      return new WidgetCommentMoreBinding((ConstraintLayout) rootView, commentsMoreButton,
          commentsMoreText);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message names
    // the missing view instead of printing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public ConstraintLayout getRoot() {
    return this.rootView;
  }
}
