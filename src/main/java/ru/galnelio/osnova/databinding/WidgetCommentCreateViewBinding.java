/*
 * Binds the comment creation layout, whose LinearLayoutCompat root holds the input, mentions and
 * reply views. inflate builds the tree from R.layout.widget_comment_create_view and hands it to
 * bind, which finds the three children by id in a fixed order and returns them with the root. If
 * any of them is absent, bind stops at that one and throws with its resource name, so bind returns
 * a binding only when all three views were found.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.artrobot.siliconrus.R;
import ru.galnelio.osnova.view.widget.comments.CommentInputView;
import ru.galnelio.osnova.view.widget.comments.CommentMentionsView;
import ru.galnelio.osnova.view.widget.comments.CommentReplyView;

public final class WidgetCommentCreateViewBinding implements ViewBinding {
  public final LinearLayoutCompat rootView;

  public final CommentInputView commentInputView;

  public final CommentMentionsView commentMentionsView;

  public final CommentReplyView commentReplyView;

  public WidgetCommentCreateViewBinding(LinearLayoutCompat rootView, final CommentInputView commentInputView,
      final CommentMentionsView commentMentionsView,
      final CommentReplyView commentReplyView) {
    this.rootView = rootView;
    this.commentInputView = commentInputView;
    this.commentMentionsView = commentMentionsView;
    this.commentReplyView = commentReplyView;
  }

  public static WidgetCommentCreateViewBinding inflate(final LayoutInflater inflater) {
    return WidgetCommentCreateViewBinding.inflate(inflater, null, false);
  }

  public static WidgetCommentCreateViewBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.widget_comment_create_view, parent, false);
    // addView is called on parent, so attachToParent set to true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return WidgetCommentCreateViewBinding.bind(root);
  }

  public static WidgetCommentCreateViewBinding bind(final View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of another type fails with
      // ClassCastException before any missing child is reported.
      final LinearLayoutCompat rootView_ = (LinearLayoutCompat) rootView;
      id = R.id.commentInputView;
      final CommentInputView commentInputView = ViewBindings.findChildViewById(rootView, id);
      if (commentInputView == null) {
        break missingId;
      }

      // Reached only when commentInputView was found; id now names the next view, so a break from
      // here reports commentMentionsView.
      id = R.id.commentMentionsView;
      final CommentMentionsView commentMentionsView = ViewBindings.findChildViewById(rootView, id);
      if (commentMentionsView == null) {
        break missingId;
      }

      id = R.id.commentReplyView;
      final CommentReplyView commentReplyView = ViewBindings.findChildViewById(rootView, id);
      if (commentReplyView == null) {
        break missingId;
      }

      return new WidgetCommentCreateViewBinding((LinearLayoutCompat) rootView, commentInputView, commentMentionsView,
          commentReplyView);
    }
    // id still holds the last id tried, which is the one whose lookup returned null.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return this.rootView;
  }
}
