/*
 * Wraps an entry header view that has already been inflated, giving it typed fields. This class
 * has no inflate, so the caller supplies the view, as WidgetEntryTopBinding.bind does with the
 * child it finds under R.id.defaultHeader. bind looks up eleven ids in a fixed order and stops at
 * the first missing one, throwing an exception that names it. Otherwise it passes the found views
 * and the root to the private constructor, and the final fields then always refer to those views.
 */
package ru.galnelio.osnova.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;
import ru.galnelio.osnova.view.widget.SubscribeButton3;

public final class WidgetEntryHeaderBinding {
  /**
   * Private and marked non-null, so it is read only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView authorButton;

  @NonNull
  public final MaterialTextView authorName;

  @NonNull
  public final MaterialTextView dateText;

  @NonNull
  public final AppCompatImageView menuIcon;

  @NonNull
  public final SubscribeButton3 miniSubscribeButton;

  @NonNull
  public final AppCompatImageView pinIcon;

  @NonNull
  public final ShapeableImageView subsiteAvatar;

  @NonNull
  public final MaterialCardView subsiteButton;

  @NonNull
  public final MaterialTextView subsiteNameText;

  /**
   * Receives endView and flexBox along with the stored views; bind calls it only after confirming
   * that all eleven views are non-null.
   */
  private WidgetEntryHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView authorButton, @NonNull MaterialTextView authorName,
      @NonNull MaterialTextView dateText, @NonNull LinearLayoutCompat endView,
      @NonNull FlexboxLayout flexBox, @NonNull AppCompatImageView menuIcon,
      @NonNull SubscribeButton3 miniSubscribeButton, @NonNull AppCompatImageView pinIcon,
      @NonNull ShapeableImageView subsiteAvatar, @NonNull MaterialCardView subsiteButton,
      @NonNull MaterialTextView subsiteNameText) {
    this.rootView = rootView;
    this.authorButton = authorButton;
    this.authorName = authorName;
    this.dateText = dateText;
    this.menuIcon = menuIcon;
    this.miniSubscribeButton = miniSubscribeButton;
    this.pinIcon = pinIcon;
    this.subsiteAvatar = subsiteAvatar;
    this.subsiteButton = subsiteButton;
    this.subsiteNameText = subsiteNameText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetEntryHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.authorButton;
      MaterialCardView authorButton = rootView.findViewById(id);
      if (authorButton == null) {
        break missingId;
      }

      // The field names do not always match the ids. authorName is looked up as
      // authorNameTextView, subsiteAvatar as subsiteAvatarImageView, and subsiteNameText as
      // subsiteNameTextView, so renaming an id in the layout means changing the lookup here.
      id = R.id.authorNameTextView;
      MaterialTextView authorName = rootView.findViewById(id);
      if (authorName == null) {
        break missingId;
      }

      id = R.id.dateText;
      MaterialTextView dateText = rootView.findViewById(id);
      if (dateText == null) {
        break missingId;
      }

      // endView and flexBox are required as well: if either is missing, bind throws even when
      // every view it stores is present.
      id = R.id.endView;
      LinearLayoutCompat endView = rootView.findViewById(id);
      if (endView == null) {
        break missingId;
      }

      id = R.id.flexBox;
      FlexboxLayout flexBox = rootView.findViewById(id);
      if (flexBox == null) {
        break missingId;
      }

      id = R.id.menuIcon;
      AppCompatImageView menuIcon = rootView.findViewById(id);
      if (menuIcon == null) {
        break missingId;
      }

      id = R.id.miniSubscribeButton;
      SubscribeButton3 miniSubscribeButton = rootView.findViewById(id);
      if (miniSubscribeButton == null) {
        break missingId;
      }

      id = R.id.pinIcon;
      AppCompatImageView pinIcon = rootView.findViewById(id);
      if (pinIcon == null) {
        break missingId;
      }

      id = R.id.subsiteAvatarImageView;
      ShapeableImageView subsiteAvatar = rootView.findViewById(id);
      if (subsiteAvatar == null) {
        break missingId;
      }

      id = R.id.subsiteButton;
      MaterialCardView subsiteButton = rootView.findViewById(id);
      if (subsiteButton == null) {
        break missingId;
      }

      id = R.id.subsiteNameTextView;
      MaterialTextView subsiteNameText = rootView.findViewById(id);
      if (subsiteNameText == null) {
        break missingId;
      }

      // Runs only after all eleven lookups succeed; a root that is not a ConstraintLayout fails
      // with ClassCastException.
      return new WidgetEntryHeaderBinding((ConstraintLayout) rootView, authorButton, authorName,
          dateText, endView, flexBox, menuIcon, miniSubscribeButton, pinIcon, subsiteAvatar,
          subsiteButton, subsiteNameText);
    }
    // id still holds the lookup that failed, so the message gives the layout id, for example
    // authorNameTextView, and not the field name authorName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
