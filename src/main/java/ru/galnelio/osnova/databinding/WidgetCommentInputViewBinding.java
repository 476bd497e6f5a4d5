/*
 * Binds the comment input layout: inflate builds the tree from R.layout.widget_comment_input_view
 * and passes its root to bind, which looks up fifteen child views in a fixed order. Eleven of them
 * are kept in fields next to the ConstraintLayout root; activeStateContainer,
 * defaultStateContainer, mentionFrameLayout and stateStartBarrier only have to exist. The first
 * missing view stops bind with a NullPointerException naming its id, so bind returns a binding
 * only when every view is present.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.artrobot.siliconrus.R;
import ru.galnelio.osnova.view.widget.comment.MentionEditTextView;
import ru.galnelio.osnova.view.widget.recyclerview.OsnovaRecyclerView;

public final class WidgetCommentInputViewBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  /**
   * Typed MaterialCardView, as are sendButton and the four fields whose names end in ImageView,
   * despite those names.
   */
  public final MaterialCardView attachButton;

  public final OsnovaRecyclerView attachments;

  public final MentionEditTextView commentEditText;

  public final MaterialCardView donateImageView;

  public final MaterialCardView gifAttachImageView;

  public final MaterialCardView imageAttachImageView;

  public final MaterialCardView mentionAtImageView;

  /**
   * A plain View, so only View methods apply to it without a cast.
   */
  public final View newMentionDotView;

  public final MaterialCardView sendButton;

  public final ImageView sendIcon;

  public final ProgressBar sendLoader;

  /**
   * The parameters follow bind's lookup order, leaving out the four views that bind does not keep.
   */
  public WidgetCommentInputViewBinding(ConstraintLayout rootView, final MaterialCardView attachButton,
      final OsnovaRecyclerView attachments, final MentionEditTextView commentEditText,
      final MaterialCardView donateImageView, final MaterialCardView gifAttachImageView,
      final MaterialCardView imageAttachImageView, final MaterialCardView mentionAtImageView,
      final View newMentionDotView, final MaterialCardView sendButton, final ImageView sendIcon,
      final ProgressBar sendLoader) {
    this.rootView = rootView;
    this.attachButton = attachButton;
    this.attachments = attachments;
    this.commentEditText = commentEditText;
    this.donateImageView = donateImageView;
    this.gifAttachImageView = gifAttachImageView;
    this.imageAttachImageView = imageAttachImageView;
    this.mentionAtImageView = mentionAtImageView;
    this.newMentionDotView = newMentionDotView;
    this.sendButton = sendButton;
    this.sendIcon = sendIcon;
    this.sendLoader = sendLoader;
  }

  public static WidgetCommentInputViewBinding inflate(final LayoutInflater inflater) {
    return WidgetCommentInputViewBinding.inflate(inflater, null, false);
  }

  public static WidgetCommentInputViewBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // Inflation never attaches the view; the parent only supplies layout params, so attachToParent
    // set to true needs a non-null parent for addView.
    final View root = inflater.inflate(R.layout.widget_comment_input_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return WidgetCommentInputViewBinding.bind(root);
  }

  public static WidgetCommentInputViewBinding bind(final View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The first lookup; a layout lacking activeStateContainer fails here even though no field
      // keeps it.
      id = R.id.activeStateContainer;
      final LinearLayoutCompat activeStateContainer = ViewBindings.findChildViewById(rootView, id);
      if (activeStateContainer == null) {
        break missingId;
      }

      id = R.id.attachButton;
      final MaterialCardView attachButton = ViewBindings.findChildViewById(rootView, id);
      if (attachButton == null) {
        break missingId;
      }

      id = R.id.attachments;
      final OsnovaRecyclerView attachments = ViewBindings.findChildViewById(rootView, id);
      if (attachments == null) {
        break missingId;
      }

      id = R.id.commentEditText;
      final MentionEditTextView commentEditText = ViewBindings.findChildViewById(rootView, id);
      if (commentEditText == null) {
        break missingId;
      }

      id = R.id.defaultStateContainer;
      // Must be an android.widget.LinearLayout or a subclass, or the implied cast throws
      // ClassCastException; no field keeps it.
      final LinearLayout defaultStateContainer = ViewBindings.findChildViewById(rootView, id);
      if (defaultStateContainer == null) {
        break missingId;
      }

      id = R.id.donateImageView;
      final MaterialCardView donateImageView = ViewBindings.findChildViewById(rootView, id);
      if (donateImageView == null) {
        break missingId;
      }

      id = R.id.gifAttachImageView;
      final MaterialCardView gifAttachImageView = ViewBindings.findChildViewById(rootView, id);
      if (gifAttachImageView == null) {
        break missingId;
      }

      id = R.id.imageAttachImageView;
      final MaterialCardView imageAttachImageView = ViewBindings.findChildViewById(rootView, id);
      if (imageAttachImageView == null) {
        break missingId;
      }

      id = R.id.mentionAtImageView;
      final MaterialCardView mentionAtImageView = ViewBindings.findChildViewById(rootView, id);
      if (mentionAtImageView == null) {
        break missingId;
      }

      id = R.id.mentionFrameLayout;
      // Required but not kept, like the two state containers.
      final FrameLayout mentionFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (mentionFrameLayout == null) {
        break missingId;
      }

      id = R.id.newMentionDotView;
      final View newMentionDotView = ViewBindings.findChildViewById(rootView, id);
      if (newMentionDotView == null) {
        break missingId;
      }

      id = R.id.sendButton;
      final MaterialCardView sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.sendIcon;
      final ImageView sendIcon = ViewBindings.findChildViewById(rootView, id);
      if (sendIcon == null) {
        break missingId;
      }

      id = R.id.sendLoader;
      final ProgressBar sendLoader = ViewBindings.findChildViewById(rootView, id);
      if (sendLoader == null) {
        break missingId;
      }

      id = R.id.stateStartBarrier;
      // A ConstraintLayout Barrier and the last lookup; it too must exist, though no field holds
      // it.
      final Barrier stateStartBarrier = ViewBindings.findChildViewById(rootView, id);
      if (stateStartBarrier == null) {
        break missingId;
      }

      final ConstraintLayout rootView_ = (ConstraintLayout) rootView;
      // Reached only after all fifteen lookups succeed; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new WidgetCommentInputViewBinding((ConstraintLayout) rootView, attachButton, attachments, commentEditText, donateImageView, gifAttachImageView, imageAttachImageView, mentionAtImageView, newMentionDotView, sendButton, sendIcon, sendLoader);
    }
    // For example, a layout missing only sendIcon passes twelve checks and breaks with id set to
    // R.id.sendIcon, so sendLoader and stateStartBarrier are never searched.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public ConstraintLayout getRoot() {
    return this.rootView;
  }
}
