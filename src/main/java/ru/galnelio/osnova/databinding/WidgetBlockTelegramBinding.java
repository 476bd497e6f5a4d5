/*
 * Holds typed references to the root card and child views of a post block with avatar, name,
 * title, date, text, icons, media container and a hits count. The private constructor leaves bind
 * as the only way to get an instance, either directly or through inflate, which inflates the
 * layout and then calls bind. bind checks each of twelve children in a fixed order, throws a
 * NullPointerException naming the first absent one, and only then casts the root to
 * MaterialCardView. getRoot returns that same card.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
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
 * Binds the Telegram post block: channel, text, media and views.
 */
public final class WidgetBlockTelegramBinding implements ViewBinding {
  /**
   * Private so callers reach it only through getRoot; when built by bind it is the very view bind
   * received, after the cast to MaterialCardView.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ShapeableImageView avatarImageView;

  @NonNull
  public final MaterialTextView dateTextView;

  /**
   * A ConstraintLayout Guideline is a layout helper rather than drawn content, but bind requires
   * it like any other child, so removing it from the layout makes bind throw.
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
  public final MaterialTextView titleTextView;

  @NonNull
  public final AppCompatImageView iconImageView;

  @NonNull
  public final OsnovaTextView contentTextView;

  @NonNull
  public final MaterialTextView hitsTextView;

  /**
   * Private, so every instance comes from bind and every field has passed a null check; the
   * argument order must match the order used at the call in bind.
   */
  private WidgetBlockTelegramBinding(@NonNull MaterialCardView rootView, @NonNull ShapeableImageView avatarImageView, @NonNull MaterialTextView dateTextView, @NonNull Guideline guideline, @NonNull FrameLayout mediaLayout, @NonNull MaterialTextView nameTextView, @NonNull SimpleTextView replyTextView, @NonNull AppCompatImageView socialImageView, @NonNull SimpleTextView textView, @NonNull MaterialTextView titleTextView, @NonNull AppCompatImageView iconImageView, @NonNull OsnovaTextView contentTextView, @NonNull MaterialTextView hitsTextView) {
    this.rootView = rootView;
    this.avatarImageView = avatarImageView;
    this.dateTextView = dateTextView;
    this.guideline = guideline;
    this.mediaLayout = mediaLayout;
    this.nameTextView = nameTextView;
    this.replyTextView = replyTextView;
    this.socialImageView = socialImageView;
    this.textView = textView;
    this.titleTextView = titleTextView;
    this.iconImageView = iconImageView;
    this.contentTextView = contentTextView;
    this.hitsTextView = hitsTextView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetBlockTelegramBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching: the root is inflated without parent layout params and is not
    // added to any view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetBlockTelegramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; the parent here only supplies layout params,
    // and the attach step below is a separate addView call.
    View root = inflater.inflate(R.layout.widget_block_telegram, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here, before any
      // child lookup.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetBlockTelegramBinding bind(@NonNull View rootView) {
    int id;
    // After a break, id still holds the failing lookup's ID, because id is assigned just before
    // each findChildViewById call and declared outside this block.
    missingId: {
      id = R.id.avatarImageView;
      // findChildViewById searches the root's descendants and returns null when no descendant has
      // the ID, which is what each following check tests.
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

      id = R.id.titleTextView;
      MaterialTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.iconImageView;
      AppCompatImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.contentTextView;
      OsnovaTextView contentTextView = ViewBindings.findChildViewById(rootView, id);
      if (contentTextView == null) {
        break missingId;
      }

      id = R.id.hitsTextView;
      MaterialTextView hitsTextView = ViewBindings.findChildViewById(rootView, id);
      if (hitsTextView == null) {
        break missingId;
      }

      // The root cast runs only after all twelve lookups pass, so a layout with every child
      // present but a root that is not a MaterialCardView fails here with ClassCastException
      // rather than with the missing-view message.
      return new WidgetBlockTelegramBinding((MaterialCardView) rootView, avatarImageView, dateTextView, guideline, mediaLayout, nameTextView, replyTextView, socialImageView, textView, titleTextView, iconImageView, contentTextView, hitsTextView);
    }
    // For example, if replyTextView is absent, the lookups for socialImageView and everything
    // after it are skipped and the message carries replyTextView's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
