/*
 * Binds the comment header layout: inflate builds the tree from R.layout.widget_comment_header and
 * hands the root to bind, which looks up ten child views one after another and wraps nine of them
 * with the ConstraintLayout root. nameLayout is only checked for presence and is not kept. Every
 * lookup sets id before searching, so the first missing view stops bind, and its id is the one
 * named in the NullPointerException.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;
import ru.galnelio.feature_avatar.view.AnimatedAvatarView;
import ru.galnelio.feature_badges.view.BadgeView;

public final class WidgetCommentHeaderBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final AppCompatTextView authorTextView;

  public final BadgeView badgeView;

  public final AnimatedAvatarView commentAuthorAvatar;

  public final AppCompatImageView editIcon;

  public final MaterialTextView nameTextView;

  /**
   * Held as a plain View, so only View methods are available on it without a cast.
   */
  public final View onlineBadgeView;

  public final AppCompatImageView pinIcon;

  public final AppCompatImageView replyIcon;

  public final MaterialTextView time;

  /**
   * Takes the views in the same order bind finds them; nameLayout has no parameter.
   */
  public WidgetCommentHeaderBinding(final ConstraintLayout rootView,
      final AppCompatTextView authorTextView, final BadgeView badgeView,
      final AnimatedAvatarView commentAuthorAvatar, final AppCompatImageView editIcon,
      final MaterialTextView nameTextView, final View onlineBadgeView,
      final AppCompatImageView pinIcon, final AppCompatImageView replyIcon,
      final MaterialTextView time) {
    this.rootView = rootView;
    this.authorTextView = authorTextView;
    this.badgeView = badgeView;
    this.commentAuthorAvatar = commentAuthorAvatar;
    this.editIcon = editIcon;
    this.nameTextView = nameTextView;
    this.onlineBadgeView = onlineBadgeView;
    this.pinIcon = pinIcon;
    this.replyIcon = replyIcon;
    this.time = time;
  }

  public static WidgetCommentHeaderBinding inflate(final LayoutInflater inflater) {
    return WidgetCommentHeaderBinding.inflate(inflater, null, false);
  }

  public static WidgetCommentHeaderBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // Passing false keeps inflation from attaching the view; the parent only supplies layout
    // params, and attachToParent set to true with a null parent fails at addView.
    final View root = inflater.inflate(R.layout.widget_comment_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return WidgetCommentHeaderBinding.bind(root);
  }

  public static WidgetCommentHeaderBinding bind(final View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.authorTextView;
      final AppCompatTextView authorTextView = ViewBindings.findChildViewById(rootView, id);
      if (authorTextView == null) {
        break missingId;
      }

      id = R.id.badgeView;
      final BadgeView badgeView = ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      id = R.id.commentAuthorAvatar;
      // A view of another type under this id fails the implied cast with ClassCastException rather
      // than the null check.
      final AnimatedAvatarView commentAuthorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (commentAuthorAvatar == null) {
        break missingId;
      }

      id = R.id.editIcon;
      final AppCompatImageView editIcon = ViewBindings.findChildViewById(rootView, id);
      if (editIcon == null) {
        break missingId;
      }

      // The layout must contain nameLayout for bind to succeed, even though the binding keeps no
      // reference to it.
      id = R.id.nameLayout;
      final ConstraintLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      final MaterialTextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.onlineBadgeView;
      final View onlineBadgeView = ViewBindings.findChildViewById(rootView, id);
      if (onlineBadgeView == null) {
        break missingId;
      }

      id = R.id.pinIcon;
      final AppCompatImageView pinIcon = ViewBindings.findChildViewById(rootView, id);
      if (pinIcon == null) {
        break missingId;
      }

      id = R.id.replyIcon;
      final AppCompatImageView replyIcon = ViewBindings.findChildViewById(rootView, id);
      if (replyIcon == null) {
        break missingId;
      }

      id = R.id.time;
      final MaterialTextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // All ten lookups have succeeded by this point; the cast throws if the root is not a
      // ConstraintLayout.
      return new WidgetCommentHeaderBinding((ConstraintLayout) rootView, authorTextView, badgeView,
          commentAuthorAvatar, editIcon, nameTextView, onlineBadgeView, pinIcon, replyIcon, time);
    }
    // For example, if editIcon is absent, id was last set to R.id.editIcon, so the message names
    // editIcon, and nameLayout and the views after it are never searched.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public ConstraintLayout getRoot() {
    return this.rootView;
  }
}
