/*
 * Keeps typed references to the child views of the layout R.layout.widget_entry_bottom, so callers
 * do not have to search the view tree again. inflate builds that layout, adds it to parent only
 * when asked, and passes the new root to bind. bind looks up each required id in a fixed order and
 * then either builds the binding through the private constructor or throws an exception that names
 * the first id it could not find. Every field is final and is set once in the constructor, so an
 * instance always points at the views it was bound from.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;
import ru.galnelio.osnova.view.widget.SquareImageView;
import ru.galnelio.osnova.view.widget.ticker.TickerView;

/**
 * Holds twenty-seven child views plus the root, and in this layout every field has the same name
 * as the view id it is looked up by.
 */
public final class WidgetEntryBottomBinding {
  /**
   * Holds the view that bind received, cast to ConstraintLayout; all lookups ran against it, so
   * every other field is this view or one of its descendants.
   */
  public final ConstraintLayout rootView;

  @NonNull
  public final FlexboxLayout actionsLayout;

  @NonNull
  public final AppCompatImageView attachIcon;

  @NonNull
  public final MaterialCardView commentsButton;

  @NonNull
  public final AppCompatImageView commentsIcon;

  @NonNull
  public final MaterialTextView commentsNewText;

  @NonNull
  public final MaterialTextView commentsText;

  @NonNull
  public final View divider;

  @NonNull
  public final MaterialCardView faveButton;

  @NonNull
  public final AppCompatImageView faveIcon;

  @NonNull
  public final LinearLayoutCompat hitsLayout;

  @NonNull
  public final TickerView hitsTicker;

  @NonNull
  public final TickerView ratingCount;

  @NonNull
  public final FrameLayout ratingDown;

  @NonNull
  public final SquareImageView ratingDownIcon;

  @NonNull
  public final LinearLayoutCompat ratingLayout;

  @NonNull
  public final FrameLayout ratingUp;

  @NonNull
  public final SquareImageView ratingUpIcon;

  @NonNull
  public final MaterialCardView recoubButton;

  @NonNull
  public final AppCompatImageView recoubIcon;

  @NonNull
  public final MaterialTextView recoubText;

  @NonNull
  public final MaterialCardView repostButton;

  @NonNull
  public final AppCompatImageView repostIcon;

  @NonNull
  public final MaterialTextView repostText;

  @NonNull
  public final MaterialCardView shareButton;

  @NonNull
  public final AppCompatImageView shareIcon;

  @NonNull
  public final MaterialCardView writeCard;

  @NonNull
  public final ConstraintLayout writeLayout;

  /**
   * Private, so bind is the only way to get an instance, and each instance has therefore passed
   * all twenty-seven null checks.
   */
  private WidgetEntryBottomBinding(@NonNull ConstraintLayout rootView,
      @NonNull FlexboxLayout actionsLayout, @NonNull AppCompatImageView attachIcon,
      @NonNull MaterialCardView commentsButton, @NonNull AppCompatImageView commentsIcon,
      @NonNull MaterialTextView commentsNewText, @NonNull MaterialTextView commentsText,
      @NonNull View divider, @NonNull MaterialCardView faveButton,
      @NonNull AppCompatImageView faveIcon, @NonNull LinearLayoutCompat hitsLayout,
      @NonNull TickerView hitsTicker, @NonNull TickerView ratingCount,
      @NonNull FrameLayout ratingDown, @NonNull SquareImageView ratingDownIcon,
      @NonNull LinearLayoutCompat ratingLayout, @NonNull FrameLayout ratingUp,
      @NonNull SquareImageView ratingUpIcon, @NonNull MaterialCardView recoubButton,
      @NonNull AppCompatImageView recoubIcon, @NonNull MaterialTextView recoubText,
      @NonNull MaterialCardView repostButton, @NonNull AppCompatImageView repostIcon,
      @NonNull MaterialTextView repostText, @NonNull MaterialCardView shareButton,
      @NonNull AppCompatImageView shareIcon, @NonNull MaterialCardView writeCard,
      @NonNull ConstraintLayout writeLayout) {
    this.rootView = rootView;
    this.actionsLayout = actionsLayout;
    this.attachIcon = attachIcon;
    this.commentsButton = commentsButton;
    this.commentsIcon = commentsIcon;
    this.commentsNewText = commentsNewText;
    this.commentsText = commentsText;
    this.divider = divider;
    this.faveButton = faveButton;
    this.faveIcon = faveIcon;
    this.hitsLayout = hitsLayout;
    this.hitsTicker = hitsTicker;
    this.ratingCount = ratingCount;
    this.ratingDown = ratingDown;
    this.ratingDownIcon = ratingDownIcon;
    this.ratingLayout = ratingLayout;
    this.ratingUp = ratingUp;
    this.ratingUpIcon = ratingUpIcon;
    this.recoubButton = recoubButton;
    this.recoubIcon = recoubIcon;
    this.recoubText = recoubText;
    this.repostButton = repostButton;
    this.repostIcon = repostIcon;
    this.repostText = repostText;
    this.shareButton = shareButton;
    this.shareIcon = shareIcon;
    this.writeCard = writeCard;
    this.writeLayout = writeLayout;
  }

  /**
   * A convenience path for callers that have no view yet; callers that already have an inflated
   * view should call bind directly.
   */
  @NonNull
  public static WidgetEntryBottomBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent without adding the view, so the call returns the inflated root rather than parent.
    View root = inflater.inflate(R.layout.widget_entry_bottom, parent, false);
    if (attachToParent) {
      // Attaching here, before bind, means that if bind throws, the view has already been added to
      // parent.
      parent.addView(root);
    }
    // Runs whether or not the view was attached, so the same missing-id checks apply on both
    // paths.
    return bind(root);
  }

  @NonNull
  public static WidgetEntryBottomBinding bind(@NonNull View rootView) {
    // Always holds the id of the lookup in progress, so after a break it names the view that came
    // back null.
    int id;
    // The labeled block turns each null lookup into a jump to the error path after it; the return
    // at the end of the block is reached only when every lookup succeeded.
    missingId: {
      id = R.id.actionsLayout;
      // findViewById searches rootView and its descendants. The generic result is checked against
      // the declared type, so a view of another class under this id throws ClassCastException here
      // instead of giving null.
      FlexboxLayout actionsLayout = rootView.findViewById(id);
      if (actionsLayout == null) {
        break missingId;
      }

      // Lookups run in field order, so when several ids are missing only the first is reported;
      // with both actionsLayout and attachIcon absent, the message names actionsLayout.
      id = R.id.attachIcon;
      AppCompatImageView attachIcon = rootView.findViewById(id);
      if (attachIcon == null) {
        break missingId;
      }

      id = R.id.commentsButton;
      MaterialCardView commentsButton = rootView.findViewById(id);
      if (commentsButton == null) {
        break missingId;
      }

      id = R.id.commentsIcon;
      AppCompatImageView commentsIcon = rootView.findViewById(id);
      if (commentsIcon == null) {
        break missingId;
      }

      id = R.id.commentsNewText;
      MaterialTextView commentsNewText = rootView.findViewById(id);
      if (commentsNewText == null) {
        break missingId;
      }

      id = R.id.commentsText;
      MaterialTextView commentsText = rootView.findViewById(id);
      if (commentsText == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.faveButton;
      MaterialCardView faveButton = rootView.findViewById(id);
      if (faveButton == null) {
        break missingId;
      }

      id = R.id.faveIcon;
      AppCompatImageView faveIcon = rootView.findViewById(id);
      if (faveIcon == null) {
        break missingId;
      }

      id = R.id.hitsLayout;
      LinearLayoutCompat hitsLayout = rootView.findViewById(id);
      if (hitsLayout == null) {
        break missingId;
      }

      id = R.id.hitsTicker;
      TickerView hitsTicker = rootView.findViewById(id);
      if (hitsTicker == null) {
        break missingId;
      }

      id = R.id.ratingCount;
      TickerView ratingCount = rootView.findViewById(id);
      if (ratingCount == null) {
        break missingId;
      }

      id = R.id.ratingDown;
      FrameLayout ratingDown = rootView.findViewById(id);
      if (ratingDown == null) {
        break missingId;
      }

      id = R.id.ratingDownIcon;
      SquareImageView ratingDownIcon = rootView.findViewById(id);
      if (ratingDownIcon == null) {
        break missingId;
      }

      id = R.id.ratingLayout;
      LinearLayoutCompat ratingLayout = rootView.findViewById(id);
      if (ratingLayout == null) {
        break missingId;
      }

      id = R.id.ratingUp;
      FrameLayout ratingUp = rootView.findViewById(id);
      if (ratingUp == null) {
        break missingId;
      }

      id = R.id.ratingUpIcon;
      SquareImageView ratingUpIcon = rootView.findViewById(id);
      if (ratingUpIcon == null) {
        break missingId;
      }

      id = R.id.recoubButton;
      MaterialCardView recoubButton = rootView.findViewById(id);
      if (recoubButton == null) {
        break missingId;
      }

      id = R.id.recoubIcon;
      AppCompatImageView recoubIcon = rootView.findViewById(id);
      if (recoubIcon == null) {
        break missingId;
      }

      id = R.id.recoubText;
      MaterialTextView recoubText = rootView.findViewById(id);
      if (recoubText == null) {
        break missingId;
      }

      id = R.id.repostButton;
      MaterialCardView repostButton = rootView.findViewById(id);
      if (repostButton == null) {
        break missingId;
      }

      id = R.id.repostIcon;
      AppCompatImageView repostIcon = rootView.findViewById(id);
      if (repostIcon == null) {
        break missingId;
      }

      id = R.id.repostText;
      MaterialTextView repostText = rootView.findViewById(id);
      if (repostText == null) {
        break missingId;
      }

      id = R.id.shareButton;
      MaterialCardView shareButton = rootView.findViewById(id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.shareIcon;
      AppCompatImageView shareIcon = rootView.findViewById(id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.writeCard;
      MaterialCardView writeCard = rootView.findViewById(id);
      if (writeCard == null) {
        break missingId;
      }

      id = R.id.writeLayout;
      ConstraintLayout writeLayout = rootView.findViewById(id);
      if (writeLayout == null) {
        break missingId;
      }

      // The root is cast only after all child lookups pass; a layout whose root is not a
      // ConstraintLayout fails here with ClassCastException.
      return new WidgetEntryBottomBinding((ConstraintLayout) rootView, actionsLayout, attachIcon,
          commentsButton, commentsIcon, commentsNewText, commentsText, divider, faveButton, faveIcon,
          hitsLayout, hitsTicker, ratingCount, ratingDown, ratingDownIcon, ratingLayout, ratingUp,
          ratingUpIcon, recoubButton, recoubIcon, recoubText, repostButton, repostIcon, repostText,
          shareButton, shareIcon, writeCard, writeLayout);
    }
    // getResourceName turns the integer id into its full package:type/entry name, so the message
    // ends in id/writeLayout when that last lookup is the one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never receives a binding with some fields
    // missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Returns the same object as the public rootView field, which is the view inflate created or the
   * one passed to bind.
   */
  public ConstraintLayout getRoot() {
    return this.rootView;
  }
}
