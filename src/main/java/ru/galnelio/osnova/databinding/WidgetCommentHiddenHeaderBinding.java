/*
 * Binds the hidden-comment header layout: inflate builds the tree from
 * R.layout.widget_comment_hidden_header and passes its root to bind, which finds five children by
 * id and keeps four of them with the ConstraintLayout root. nameLayout must exist but gets no
 * field. The first missing view ends bind with a NullPointerException naming its id.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;

public final class WidgetCommentHiddenHeaderBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final AppCompatImageView avatar;

  /**
   * Found under R.id.peek_comment.
   */
  public final MaterialTextView peekComment;

  /**
   * Found under R.id.text; the content text and unavailable layouts use the same id, but each
   * lookup only searches under the root it is given.
   */
  public final MaterialTextView text;

  public final MaterialTextView time;

  public WidgetCommentHiddenHeaderBinding(final ConstraintLayout rootView,
      final AppCompatImageView avatar, final MaterialTextView peekComment,
      final MaterialTextView text, final MaterialTextView time) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.peekComment = peekComment;
    this.text = text;
    this.time = time;
  }

  public static WidgetCommentHiddenHeaderBinding inflate(final LayoutInflater inflater) {
    // No parent means no layout params come from one and nothing is attached.
    return WidgetCommentHiddenHeaderBinding.inflate(inflater, null, false);
  }

  public static WidgetCommentHiddenHeaderBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // The parent, if any, only lends layout params; addView below does the attaching.
    final View root = inflater.inflate(R.layout.widget_comment_hidden_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return WidgetCommentHiddenHeaderBinding.bind(root);
  }

  public static WidgetCommentHiddenHeaderBinding bind(final View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.avatar;
      final AppCompatImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // Required for bind to succeed, although no field keeps it.
      id = R.id.nameLayout;
      final ConstraintLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.peek_comment;
      final MaterialTextView peekComment = ViewBindings.findChildViewById(rootView, id);
      if (peekComment == null) {
        break missingId;
      }

      id = R.id.text;
      final MaterialTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.time;
      final MaterialTextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new WidgetCommentHiddenHeaderBinding((ConstraintLayout) rootView, avatar, peekComment,
          text, time);
    }
    // id holds whichever lookup failed, for example R.id.peek_comment when only that view is
    // missing.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public ConstraintLayout getRoot() {
    return this.rootView;
  }
}
