/*
 * Holds typed references to the root card and sixteen child views of a post block: author avatar,
 * name, username, date, icons, media container, two text views, a markdown view and the likes and
 * replies rows. Instances come only from bind, reached directly or through an inflate overload
 * that inflates the layout first. bind checks the children in a fixed order, throws a
 * NullPointerException naming the first one absent, then casts the root to MaterialCardView for
 * getRoot. Every field of an instance from bind is therefore non-null.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import ru.galnelio.feature_text_parser_api.views.SimpleTextView;
import ru.galnelio.osnova.view.widget.OsnovaTextView;
import ru.artrobot.siliconrus.R;

/**
 * Binds the tweet block: author, text, media, likes and replies.
 */
public final class WidgetBlockTwitterBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; when built by bind it is the same view passed to
   * bind.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ShapeableImageView avatarImageView;

  @NonNull
  public final MaterialTextView dateTextView;

  /**
   * The guideline is a ConstraintLayout helper, not drawn content, yet bind still fails if the
   * layout lacks it.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final FrameLayout mediaLayout;

  @NonNull
  public final MaterialTextView nameTextView;

  @NonNull
  public final SimpleTextView replyTextView;

  @NonNull
  public final AppCompatImageView socialImageView;

  @NonNull
  public final SimpleTextView textView;

  @NonNull
  public final MaterialTextView usernameTextView;

  @NonNull
  public final AppCompatImageView verifyImageView;

  @NonNull
  public final AppCompatImageView linkImageView;

  @NonNull
  public final OsnovaTextView markdownTextView;

  /**
   * Both the likesLayout and likesTextView are kept, and likewise for replies, so callers can work
   * on the layout container and on the count text as separate views.
   */
  @NonNull
  public final LinearLayoutCompat likesLayout;

  @NonNull
  public final MaterialTextView likesTextView;

  @NonNull
  public final LinearLayoutCompat repliesLayout;

  @NonNull
  public final MaterialTextView repliesTextView;

  /**
   * Private, so bind is the only source of instances; its seventeen parameters include several of
   * the same type, so the order at the call in bind must match this one exactly.
   */
  private WidgetBlockTwitterBinding(@NonNull MaterialCardView rootView, @NonNull ShapeableImageView avatarImageView, @NonNull MaterialTextView dateTextView, @NonNull Guideline guideline, @NonNull FrameLayout mediaLayout, @NonNull MaterialTextView nameTextView, @NonNull SimpleTextView replyTextView, @NonNull AppCompatImageView socialImageView, @NonNull SimpleTextView textView, @NonNull MaterialTextView usernameTextView, @NonNull AppCompatImageView verifyImageView, @NonNull AppCompatImageView linkImageView, @NonNull OsnovaTextView markdownTextView, @NonNull LinearLayoutCompat likesLayout, @NonNull MaterialTextView likesTextView, @NonNull LinearLayoutCompat repliesLayout, @NonNull MaterialTextView repliesTextView) {
    this.rootView = rootView;
    this.avatarImageView = avatarImageView;
    this.dateTextView = dateTextView;
    this.guideline = guideline;
    this.mediaLayout = mediaLayout;
    this.nameTextView = nameTextView;
    this.replyTextView = replyTextView;
    this.socialImageView = socialImageView;
    this.textView = textView;
    this.usernameTextView = usernameTextView;
    this.verifyImageView = verifyImageView;
    this.linkImageView = linkImageView;
    this.markdownTextView = markdownTextView;
    this.likesLayout = likesLayout;
    this.likesTextView = likesTextView;
    this.repliesLayout = repliesLayout;
    this.repliesTextView = repliesTextView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetBlockTwitterBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the root has no parent layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetBlockTwitterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; the parent only supplies layout params, and the addView
    // below performs the optional attach.
    View root = inflater.inflate(R.layout.widget_block_twitter, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise this throws a
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetBlockTwitterBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each of the sixteen lookups and lives outside this block, so a break leaves
    // it holding the ID that was not found.
    missingId: {
      id = R.id.avatarImageView;
      ShapeableImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.dateTextView;
      MaterialTextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.mediaLayout;
      FrameLayout mediaLayout = ViewBindings.findChildViewById(rootView, id);
      if (mediaLayout == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      MaterialTextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.replyTextView;
      SimpleTextView replyTextView = ViewBindings.findChildViewById(rootView, id);
      if (replyTextView == null) {
        break missingId;
      }

      id = R.id.socialImageView;
      AppCompatImageView socialImageView = ViewBindings.findChildViewById(rootView, id);
      if (socialImageView == null) {
        break missingId;
      }

      id = R.id.textView;
      SimpleTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.usernameTextView;
      MaterialTextView usernameTextView = ViewBindings.findChildViewById(rootView, id);
      if (usernameTextView == null) {
        break missingId;
      }

      id = R.id.verifyImageView;
      AppCompatImageView verifyImageView = ViewBindings.findChildViewById(rootView, id);
      if (verifyImageView == null) {
        break missingId;
      }

      id = R.id.linkImageView;
      AppCompatImageView linkImageView = ViewBindings.findChildViewById(rootView, id);
      if (linkImageView == null) {
        break missingId;
      }

      id = R.id.markdownTextView;
      OsnovaTextView markdownTextView = ViewBindings.findChildViewById(rootView, id);
      if (markdownTextView == null) {
        break missingId;
      }

      // likesLayout is looked up after markdownTextView, so if both are missing the error names
      // markdownTextView.
      id = R.id.likesLayout;
      LinearLayoutCompat likesLayout = ViewBindings.findChildViewById(rootView, id);
      if (likesLayout == null) {
        break missingId;
      }

      id = R.id.likesTextView;
      MaterialTextView likesTextView = ViewBindings.findChildViewById(rootView, id);
      if (likesTextView == null) {
        break missingId;
      }

      id = R.id.repliesLayout;
      LinearLayoutCompat repliesLayout = ViewBindings.findChildViewById(rootView, id);
      if (repliesLayout == null) {
        break missingId;
      }

      id = R.id.repliesTextView;
      MaterialTextView repliesTextView = ViewBindings.findChildViewById(rootView, id);
      if (repliesTextView == null) {
        break missingId;
      }

      // The cast runs only after all sixteen lookups succeed; a root that is not a
      // MaterialCardView then fails with ClassCastException instead of the missing-view message.
      return new WidgetBlockTwitterBinding((MaterialCardView) rootView, avatarImageView, dateTextView, guideline, mediaLayout, nameTextView, replyTextView, socialImageView, textView, usernameTextView, verifyImageView, linkImageView, markdownTextView, likesLayout, likesTextView, repliesLayout, repliesTextView);
    }
    // getResourceName turns the stored integer into a package:id/name string; for example, a
    // layout without repliesTextView but with every other child fails with a message ending in
    // :id/repliesTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
