/*
 * Binds a comment-composing layout with a ConstraintLayout root and exposes its attach buttons,
 * MentionEditTextView input, reply bar, publish card and progress views as typed final fields.
 * bind looks up twenty views by ID in a fixed order and throws on the first one that is absent. If
 * all are found, it casts the root and hands them to the private constructor, which keeps those
 * that have fields. An instance is valid for the single inflated tree it was bound from, and
 * getRoot returns that tree's root.
 */
package ru.galnelio.osnova.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;
import ru.galnelio.osnova.view.widget.AttachButton;
import ru.galnelio.osnova.view.widget.LinearProgressBar;
import ru.galnelio.osnova.view.widget.comment.MentionEditTextView;
import ru.galnelio.osnova.view.widget.OsnovaTextView;
import ru.galnelio.osnova.view.widget.fileitem.AttachesList;
import ru.galnelio.osnova.view.widget.toolbar.OsnovaToolbar;

public final class FragmentCommentNewBinding {
  private final ConstraintLayout rootView;

  /**
   * The three attach buttons share the AttachButton type and differ only by ID.
   */
  public final AttachButton addImageButton;

  public final AttachButton addLinkButton;

  public final AttachButton addVideoButton;

  public final AttachesList attachesList;

  /**
   * avatarReply, nameReply and textReply sit alongside replyBar, and bind requires all four
   * regardless of how they are shown later.
   */
  public final ShapeableImageView avatarReply;

  public final OsnovaTextView blockedText;

  public final MentionEditTextView commentEditText;

  public final RecyclerView mentionsList;

  public final MaterialTextView nameReply;

  /**
   * Two distinct progress views are kept: progress is a LinearProgressBar under R.id.progress and
   * progressBar is a platform ProgressBar under R.id.progressBar, so the similar names refer to
   * different views.
   */
  public final LinearProgressBar progress;

  public final ProgressBar progressBar;

  public final MaterialCardView publishButton;

  public final MaterialTextView publishButtonText;

  public final RelativeLayout replyBar;

  public final LinearLayout spaceView;

  public final MaterialTextView textReply;

  public final OsnovaToolbar toolbar;

  /**
   * appBarLayout, bottomBar and fragmentContainer are passed in but not assigned, so an instance
   * cannot reach them even though bind insists they exist.
   */
  private FragmentCommentNewBinding(ConstraintLayout rootView,
      AttachButton addImageButton, AttachButton addLinkButton,
      AttachButton addVideoButton, AppBarLayout appBarLayout,
      AttachesList attachesList, ShapeableImageView avatarReply,
      OsnovaTextView blockedText, RelativeLayout bottomBar,
      MentionEditTextView commentEditText, RelativeLayout fragmentContainer,
      RecyclerView mentionsList, MaterialTextView nameReply,
      LinearProgressBar progress, ProgressBar progressBar,
      MaterialCardView publishButton, MaterialTextView publishButtonText,
      RelativeLayout replyBar, LinearLayout spaceView,
      MaterialTextView textReply, OsnovaToolbar toolbar) {
    this.rootView = rootView;
    this.addImageButton = addImageButton;
    this.addLinkButton = addLinkButton;
    this.addVideoButton = addVideoButton;
    this.attachesList = attachesList;
    this.avatarReply = avatarReply;
    this.blockedText = blockedText;
    this.commentEditText = commentEditText;
    this.mentionsList = mentionsList;
    this.nameReply = nameReply;
    this.progress = progress;
    this.progressBar = progressBar;
    this.publishButton = publishButton;
    this.publishButtonText = publishButtonText;
    this.replyBar = replyBar;
    this.spaceView = spaceView;
    this.textReply = textReply;
    this.toolbar = toolbar;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses the same labeled-block scheme as the other bindings: id holds the last ID tried, and a
   * break leaves it on the first view that was not found. For example, a missing replyBar yields a
   * message naming replyBar, and spaceView, textReply and toolbar go unchecked.
   */
  public static FragmentCommentNewBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.addImageButton;
      AttachButton addImageButton = rootView.findViewById(id);
      if (addImageButton == null) {
        break missingId;
      }

      id = R.id.addLinkButton;
      AttachButton addLinkButton = rootView.findViewById(id);
      if (addLinkButton == null) {
        break missingId;
      }

      id = R.id.addVideoButton;
      AttachButton addVideoButton = rootView.findViewById(id);
      if (addVideoButton == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.attachesList;
      AttachesList attachesList = rootView.findViewById(id);
      if (attachesList == null) {
        break missingId;
      }

      id = R.id.avatarReply;
      ShapeableImageView avatarReply = rootView.findViewById(id);
      if (avatarReply == null) {
        break missingId;
      }

      id = R.id.blockedText;
      OsnovaTextView blockedText = rootView.findViewById(id);
      if (blockedText == null) {
        break missingId;
      }

      // The resource ID is bottom_bar in snake case while the local is bottomBar, so searching the
      // layout for the Java name will not find this view.
      id = R.id.bottom_bar;
      RelativeLayout bottomBar = rootView.findViewById(id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.commentEditText;
      MentionEditTextView commentEditText = rootView.findViewById(id);
      if (commentEditText == null) {
        break missingId;
      }

      // fragmentContainer must be a RelativeLayout here; another type under this ID throws a
      // ClassCastException at this assignment instead of reaching the missing-view error.
      id = R.id.fragmentContainer;
      RelativeLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.mentionsList;
      RecyclerView mentionsList = rootView.findViewById(id);
      if (mentionsList == null) {
        break missingId;
      }

      id = R.id.nameReply;
      MaterialTextView nameReply = rootView.findViewById(id);
      if (nameReply == null) {
        break missingId;
      }

      id = R.id.progress;
      LinearProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.publishButton;
      MaterialCardView publishButton = rootView.findViewById(id);
      if (publishButton == null) {
        break missingId;
      }

      id = R.id.publishButtonText;
      MaterialTextView publishButtonText = rootView.findViewById(id);
      if (publishButtonText == null) {
        break missingId;
      }

      id = R.id.replyBar;
      RelativeLayout replyBar = rootView.findViewById(id);
      if (replyBar == null) {
        break missingId;
      }

      id = R.id.spaceView;
      LinearLayout spaceView = rootView.findViewById(id);
      if (spaceView == null) {
        break missingId;
      }

      id = R.id.textReply;
      MaterialTextView textReply = rootView.findViewById(id);
      if (textReply == null) {
        break missingId;
      }

      id = R.id.toolbar;
      OsnovaToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast happens last, after all twenty lookups have passed.
      return new FragmentCommentNewBinding((ConstraintLayout) rootView, addImageButton,
          addLinkButton, addVideoButton, appBarLayout, attachesList, avatarReply, blockedText,
          bottomBar, commentEditText, fragmentContainer, mentionsList, nameReply, progress,
          progressBar, publishButton, publishButtonText, replyBar, spaceView, textReply, toolbar);
    }
    // The message uses the full resource name of the failed ID, looked up through the root's
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
