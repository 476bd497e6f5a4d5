/*
 * Binds the vacancy list item, whose ConstraintLayout root holds an avatar, a fave button with its
 * icon, name, summary and title texts, and a verified image. bind finds seven children by id in a
 * fixed order and takes the layout field from the root itself, not from a lookup. getRoot and
 * layout therefore return the same object. inflate builds the tree and delegates to bind, which
 * throws naming the first missing id.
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

public final class ListitemVacancyBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView avatarImageView;

  /**
   * Same object as rootView; bind fills it by casting the root.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final MaterialCardView faveButton;

  @NonNull
  public final AppCompatImageView faveIcon;

  @NonNull
  public final MaterialTextView nameTextView;

  @NonNull
  public final MaterialTextView summaryTextView;

  @NonNull
  public final MaterialTextView titleTextView;

  @NonNull
  public final AppCompatImageView verifiedImageView;

  private ListitemVacancyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView avatarImageView, @NonNull ConstraintLayout layout,
      @NonNull MaterialCardView faveButton, @NonNull AppCompatImageView faveIcon,
      @NonNull MaterialTextView nameTextView, @NonNull MaterialTextView summaryTextView,
      @NonNull MaterialTextView titleTextView, @NonNull AppCompatImageView verifiedImageView) {
    this.rootView = rootView;
    this.avatarImageView = avatarImageView;
    this.layout = layout;
    this.faveButton = faveButton;
    this.faveIcon = faveIcon;
    this.nameTextView = nameTextView;
    this.summaryTextView = summaryTextView;
    this.titleTextView = titleTextView;
    this.verifiedImageView = verifiedImageView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemVacancyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the item root is returned; when attachToParent is true, addView
    // attaches it and parent must be non-null.
    View root = inflater.inflate(R.layout.listitem_vacancy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemVacancyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A null lookup breaks out here with id holding the failed id; the cast of the root for layout
    // never sets id because it cannot produce null.
    missingId: {
      id = R.id.avatarImageView;
      ShapeableImageView avatarImageView = (ShapeableImageView) rootView.findViewById(id);
      if (avatarImageView == null) {
        break missingId;
      }

      // Done between lookups, so a root that is not a ConstraintLayout throws ClassCastException
      // after avatarImageView is found and before faveButton is searched.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.faveButton;
      MaterialCardView faveButton = (MaterialCardView) rootView.findViewById(id);
      if (faveButton == null) {
        break missingId;
      }

      id = R.id.faveIcon;
      AppCompatImageView faveIcon = (AppCompatImageView) rootView.findViewById(id);
      if (faveIcon == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      MaterialTextView nameTextView = (MaterialTextView) rootView.findViewById(id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.summaryTextView;
      MaterialTextView summaryTextView = (MaterialTextView) rootView.findViewById(id);
      if (summaryTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      MaterialTextView titleTextView = (MaterialTextView) rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.verifiedImageView;
      AppCompatImageView verifiedImageView = (AppCompatImageView) rootView.findViewById(id);
      if (verifiedImageView == null) {
        break missingId;
      }

      // The root is cast once more for the first argument, yielding the same object already passed
      // as layout.
      return new ListitemVacancyBinding((ConstraintLayout) rootView, avatarImageView, layout,
          faveButton, faveIcon, nameTextView, summaryTextView, titleTextView, verifiedImageView);
    }
    // For example, if faveIcon is missing, avatarImageView and faveButton pass and id is
    // R.id.faveIcon, so its resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
