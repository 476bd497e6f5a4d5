/*
 * Binds the views of the widget_author layout to typed fields so callers can reach them without
 * their own ID lookups. inflate creates the layout detached, optionally adds it to the parent, and
 * then hands the root to bind. Callers that already hold an inflated view can call bind directly.
 * bind looks up every child by ID below the root and only then builds the object, so an instance
 * exists only when every required view was found. All fields are final and set once in the private
 * constructor, so a binding always reflects the view tree it was built from.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;
import ru.galnelio.osnova.view.widget.OsnovaTextView;

public final class WidgetAuthorBinding {
  /**
   * Root returned by getRoot; it is the same view that was passed to bind, cast to
   * ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  public final MaterialCardView actionButton;

  public final MaterialTextView authorName;

  public final ShapeableImageView avatarImage;

  public final AppCompatImageView buttonActionIcon;

  public final MaterialTextView buttonActionText;

  public final Guideline centerGuideline;

  public final Guideline guideline;

  public final ConstraintLayout nameLayout;

  public final AppCompatImageView plusBadgeImage;

  public final MaterialTextView ratingText;

  public final OsnovaTextView summaryText;

  public final MaterialCardView userCard;

  public final ConstraintLayout userLayout;

  public final MaterialCardView writeButton;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; the arguments are
   * the views bind found, in its lookup order.
   */
  private WidgetAuthorBinding(ConstraintLayout rootView,
      MaterialCardView actionButton, MaterialTextView authorName,
      ShapeableImageView avatarImage, AppCompatImageView buttonActionIcon,
      MaterialTextView buttonActionText, Guideline centerGuideline,
      Guideline guideline, ConstraintLayout nameLayout,
      AppCompatImageView plusBadgeImage, MaterialTextView ratingText,
      OsnovaTextView summaryText, MaterialCardView userCard,
      ConstraintLayout userLayout, MaterialCardView writeButton,
      AppCompatImageView writeIcon) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.authorName = authorName;
    this.avatarImage = avatarImage;
    this.buttonActionIcon = buttonActionIcon;
    this.buttonActionText = buttonActionText;
    this.centerGuideline = centerGuideline;
    this.guideline = guideline;
    this.nameLayout = nameLayout;
    this.plusBadgeImage = plusBadgeImage;
    this.ratingText = ratingText;
    this.summaryText = summaryText;
    this.userCard = userCard;
    this.userLayout = userLayout;
    this.writeButton = writeButton;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The layout is inflated with attachToParent false, so the parent still supplies layout params
   * but the inflater does not add the view; the view is added here by hand instead. Passing true
   * with a null parent fails in addView with a NullPointerException.
   */
  public static WidgetAuthorBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_author, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups search the whole subtree under rootView, not only its direct children. A null rootView
   * fails on the first findViewById call.
   */
  public static WidgetAuthorBinding bind(View rootView) {
    // Looks up each required view in turn; the first missing one breaks out and is reported.
    int id;
    // The labeled block lets each failed check jump past the constructor to the error code below,
    // with id still holding the ID that failed.
    missingId: {
      id = R.id.actionButton;
      MaterialCardView actionButton = rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.authorName;
      MaterialTextView authorName = rootView.findViewById(id);
      if (authorName == null) {
        break missingId;
      }

      id = R.id.avatarImage;
      ShapeableImageView avatarImage = rootView.findViewById(id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.buttonActionIcon;
      AppCompatImageView buttonActionIcon = rootView.findViewById(id);
      if (buttonActionIcon == null) {
        break missingId;
      }

      id = R.id.buttonActionText;
      MaterialTextView buttonActionText = rootView.findViewById(id);
      if (buttonActionText == null) {
        break missingId;
      }

      id = R.id.centerGuideline;
      Guideline centerGuideline = rootView.findViewById(id);
      if (centerGuideline == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.nameLayout;
      ConstraintLayout nameLayout = rootView.findViewById(id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.plusBadgeImage;
      AppCompatImageView plusBadgeImage = rootView.findViewById(id);
      if (plusBadgeImage == null) {
        break missingId;
      }

      id = R.id.ratingText;
      MaterialTextView ratingText = rootView.findViewById(id);
      if (ratingText == null) {
        break missingId;
      }

      id = R.id.summaryText;
      OsnovaTextView summaryText = rootView.findViewById(id);
      if (summaryText == null) {
        break missingId;
      }

      id = R.id.userCard;
      MaterialCardView userCard = rootView.findViewById(id);
      if (userCard == null) {
        break missingId;
      }

      id = R.id.userLayout;
      ConstraintLayout userLayout = rootView.findViewById(id);
      if (userLayout == null) {
        break missingId;
      }

      id = R.id.writeButton;
      MaterialCardView writeButton = rootView.findViewById(id);
      if (writeButton == null) {
        break missingId;
      }

      id = R.id.writeIcon;
      AppCompatImageView writeIcon = rootView.findViewById(id);
      if (writeIcon == null) {
        break missingId;
      }

      // The cast runs only after all lookups pass, so a root that is not a ConstraintLayout throws
      // ClassCastException here rather than the missing-view error.
      return new WidgetAuthorBinding((ConstraintLayout) rootView, actionButton, authorName,
          avatarImage, buttonActionIcon, buttonActionText, centerGuideline, guideline, nameLayout,
          plusBadgeImage, ratingText, summaryText, userCard, userLayout, writeButton, writeIcon);
    }
    // Example: if avatarImage is absent, id still equals R.id.avatarImage, and getResourceName
    // yields a full name of the form package:id/avatarImage, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
