/*
 * Binds an event row: a ConstraintLayout root with an avatar, company name, verified icon, title,
 * city, price, a date block with icon and text, an interested count, and a fave button with its
 * icon. inflate builds it from listitem_event and hands it to bind. bind looks up the children by
 * id in a fixed order and throws a NullPointerException naming the first missing one. The root is
 * exposed twice, through getRoot and through rootLayout.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;

public final class ListitemEventBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView avatarImage;

  @NonNull
  public final MaterialTextView city;

  @NonNull
  public final MaterialTextView companyName;

  /**
   * The root itself, not a child: bind assigns the cast root view here, so this is the same object
   * that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatImageView dateIcon;

  /**
   * A nested ConstraintLayout found by id, separate from the root layout.
   */
  @NonNull
  public final ConstraintLayout dateLayout;

  @NonNull
  public final MaterialTextView dateText;

  /**
   * A MaterialCardView child, distinct from the root; faveIcon is looked up separately and has its
   * own field.
   */
  @NonNull
  public final MaterialCardView faveButton;

  @NonNull
  public final AppCompatImageView faveIcon;

  @NonNull
  public final AppCompatImageView iconVerified;

  @NonNull
  public final MaterialTextView interestedCount;

  @NonNull
  public final MaterialTextView price;

  @NonNull
  public final MaterialTextView title;

  private ListitemEventBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView avatarImage, @NonNull MaterialTextView city,
      @NonNull MaterialTextView companyName, @NonNull ConstraintLayout rootLayout,
      @NonNull AppCompatImageView dateIcon, @NonNull ConstraintLayout dateLayout,
      @NonNull MaterialTextView dateText, @NonNull MaterialCardView faveButton,
      @NonNull AppCompatImageView faveIcon, @NonNull AppCompatImageView iconVerified,
      @NonNull MaterialTextView interestedCount, @NonNull MaterialTextView price,
      @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.city = city;
    this.companyName = companyName;
    this.rootLayout = rootLayout;
    this.dateIcon = dateIcon;
    this.dateLayout = dateLayout;
    this.dateText = dateText;
    this.faveButton = faveButton;
    this.faveIcon = faveIcon;
    this.iconVerified = iconVerified;
    this.interestedCount = interestedCount;
    this.price = price;
    this.title = title;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_event, parent, false);
    // Passing true requires a non-null parent; with false, adding the row is left to the caller.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemEventBinding bind(@NonNull View rootView) {
    // Declared before the labeled block so the error path can read whichever id failed.
    int id;
    missingId: {
      id = R.id.avatarImage;
      ShapeableImageView avatarImage = rootView.findViewById(id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.city;
      MaterialTextView city = rootView.findViewById(id);
      if (city == null) {
        break missingId;
      }

      id = R.id.companyName;
      MaterialTextView companyName = rootView.findViewById(id);
      if (companyName == null) {
        break missingId;
      }

      // The root is cast at this point, between the companyName and dateIcon lookups. A root that
      // is not a ConstraintLayout therefore throws ClassCastException before the later children
      // are checked, while a missing avatarImage, city or companyName is still reported first.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.dateIcon;
      AppCompatImageView dateIcon = rootView.findViewById(id);
      if (dateIcon == null) {
        break missingId;
      }

      id = R.id.dateLayout;
      ConstraintLayout dateLayout = rootView.findViewById(id);
      if (dateLayout == null) {
        break missingId;
      }

      id = R.id.dateText;
      MaterialTextView dateText = rootView.findViewById(id);
      if (dateText == null) {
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

      id = R.id.iconVerified;
      AppCompatImageView iconVerified = rootView.findViewById(id);
      if (iconVerified == null) {
        break missingId;
      }

      id = R.id.interestedCount;
      MaterialTextView interestedCount = rootView.findViewById(id);
      if (interestedCount == null) {
        break missingId;
      }

      id = R.id.price;
      MaterialTextView price = rootView.findViewById(id);
      if (price == null) {
        break missingId;
      }

      // This title id constant is read from com.facebook.core.R rather than the app's R class.
      id = com.facebook.core.R.id.title;
      MaterialTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Every child lookup has succeeded at this point; the root view goes in as both rootView and
      // rootLayout.
      return new ListitemEventBinding((ConstraintLayout) rootView, avatarImage, city, companyName,
          rootLayout, dateIcon, dateLayout, dateText, faveButton, faveIcon, iconVerified,
          interestedCount, price, title);
    }
    // For example, if price is absent, the lookups from avatarImage through interestedCount have
    // passed and id holds the price id. title is never searched, and the message ends with the
    // price id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
