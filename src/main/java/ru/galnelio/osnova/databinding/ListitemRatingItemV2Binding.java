/*
 * Holds typed references to the eight views of the rating list item, whose root is a FrameLayout,
 * so callers can reach them without their own lookups. A caller either inflates the layout through
 * inflate, which builds the view tree and hands it to bind, or passes an already inflated root
 * straight to bind. bind looks up each child by id in a fixed order and builds the object only
 * when every lookup succeeds. Otherwise it throws, naming the first missing id. The object keeps
 * no state beyond these view references, all final.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;
import ru.galnelio.osnova.view.widget.SubscribeButton;

/**
 * Instances come only from the static inflate and bind factories, because the constructor is
 * private.
 */
public final class ListitemRatingItemV2Binding {
  /**
   * The root is never looked up by id; bind only casts the view it was given, and getRoot exposes
   * it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView arrowNegative;

  @NonNull
  public final AppCompatImageView arrowPositive;

  @NonNull
  public final ShapeableImageView avatarImage;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final MaterialTextView positionText;

  @NonNull
  public final MaterialTextView ratingText;

  @NonNull
  public final SubscribeButton subscribeButton;

  @NonNull
  public final MaterialTextView titleText;

  private ListitemRatingItemV2Binding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView arrowNegative, @NonNull AppCompatImageView arrowPositive,
      @NonNull ShapeableImageView avatarImage, @NonNull ConstraintLayout container,
      @NonNull MaterialTextView positionText, @NonNull MaterialTextView ratingText,
      @NonNull SubscribeButton subscribeButton, @NonNull MaterialTextView titleText) {
    this.rootView = rootView;
    this.arrowNegative = arrowNegative;
    this.arrowPositive = arrowPositive;
    this.avatarImage = avatarImage;
    this.container = container;
    this.positionText = positionText;
    this.ratingText = ratingText;
    this.subscribeButton = subscribeButton;
    this.titleText = titleText;
  }

  /**
   * Returns the top view of the item, which is what a list adapter or parent container needs to
   * hold.
   */
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemRatingItemV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching is wanted, so this call returns the inflated root
    // rather than the parent, while parent still supplies its layout params; the addView below
    // does the attaching.
    View root = inflater.inflate(R.layout.listitem_rating_item_v2, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemRatingItemV2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any null lookup breaks out of this labeled block with id still holding the id that failed,
    // which skips the return and reaches the throw below.
    missingId: {
      id = R.id.arrowNegative;
      AppCompatImageView arrowNegative = (AppCompatImageView) rootView.findViewById(id);
      if (arrowNegative == null) {
        break missingId;
      }

      id = R.id.arrowPositive;
      AppCompatImageView arrowPositive = (AppCompatImageView) rootView.findViewById(id);
      if (arrowPositive == null) {
        break missingId;
      }

      id = R.id.avatarImage;
      ShapeableImageView avatarImage = (ShapeableImageView) rootView.findViewById(id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = (ConstraintLayout) rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.positionText;
      MaterialTextView positionText = (MaterialTextView) rootView.findViewById(id);
      if (positionText == null) {
        break missingId;
      }

      id = R.id.ratingText;
      MaterialTextView ratingText = (MaterialTextView) rootView.findViewById(id);
      if (ratingText == null) {
        break missingId;
      }

      id = R.id.subscribeButton;
      SubscribeButton subscribeButton = (SubscribeButton) rootView.findViewById(id);
      if (subscribeButton == null) {
        break missingId;
      }

      id = R.id.titleText;
      MaterialTextView titleText = (MaterialTextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so binding a root of another type fails here with
      // ClassCastException; a child of the wrong type fails the same way at its own cast.
      return new ListitemRatingItemV2Binding((FrameLayout) rootView, arrowNegative, arrowPositive,
          avatarImage, container, positionText, ratingText, subscribeButton, titleText);
    }
    // For example, if only subscribeButton is absent, the first six lookups pass and id holds
    // R.id.subscribeButton, so the message carries its full resource name from getResourceName
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
