/*
 * Binds the comment footer layout: inflate builds the tree from R.layout.widget_comment_footer and
 * passes the root to bind, which finds the more button, reactions view and reply card by id and
 * returns them with the ConstraintLayout root. The lookups run in that order, and the first
 * missing view ends bind with a NullPointerException naming its id.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.artrobot.siliconrus.R;
import ru.galnelio.feature_reaction.view.ReactionsView;
import ru.galnelio.osnova.view.widget.postMenu.Button;

public final class WidgetCommentFooterBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  /**
   * Found under R.id.more_button; its type is the app's own postMenu Button widget, not
   * android.widget.Button.
   */
  public final Button moreButton;

  /**
   * Found under R.id.reactionsLayout, a name that differs from the field's.
   */
  public final ReactionsView reactionsView;

  public final MaterialCardView replyLayout;

  public WidgetCommentFooterBinding(final ConstraintLayout rootView, final Button moreButton,
      final ReactionsView reactionsView, final MaterialCardView replyLayout) {
    this.rootView = rootView;
    this.moreButton = moreButton;
    this.reactionsView = reactionsView;
    this.replyLayout = replyLayout;
  }

  public static WidgetCommentFooterBinding inflate(final LayoutInflater inflater) {
    return WidgetCommentFooterBinding.inflate(inflater, null, false);
  }

  public static WidgetCommentFooterBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.widget_comment_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return WidgetCommentFooterBinding.bind(root);
  }

  public static WidgetCommentFooterBinding bind(final View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.more_button;
      // The generic lookup is cast to the declared type, so a view of another type under this id
      // throws ClassCastException.
      final Button moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.reactionsLayout;
      final ReactionsView reactionsView = ViewBindings.findChildViewById(rootView, id);
      if (reactionsView == null) {
        break missingId;
      }

      id = R.id.replyLayout;
      final MaterialCardView replyLayout = ViewBindings.findChildViewById(rootView, id);
      if (replyLayout == null) {
        break missingId;
      }

      return new WidgetCommentFooterBinding((ConstraintLayout) rootView, moreButton, reactionsView,
          replyLayout);
    }
    // For example, a layout without R.id.replyLayout passes the first two checks and breaks at the
    // third, so the message ends with id/replyLayout.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public ConstraintLayout getRoot() {
    return this.rootView;
  }
}
