/*
 * Binds a list item that shows avatars, a rating count and up and down rating controls. inflate
 * builds the item from its layout, optionally adds it to the parent and then calls bind. bind
 * finds each of the seven child views by id under a ConstraintLayout root and keeps them all in
 * public fields. A missing id ends the lookups and is thrown as a NullPointerException that
 * carries the view's resource name. The binding holds only references into the inflated tree, so
 * it has no state of its own.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;
import ru.galnelio.osnova.view.widget.OsnovaAvatars;

public final class ListitemActionLikeBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final OsnovaAvatars avatars;

  @NonNull
  public final ConstraintLayout infoLayout;

  @NonNull
  public final MaterialTextView rating;

  @NonNull
  public final AppCompatImageView ratingDown;

  @NonNull
  public final FrameLayout ratingDownLayout;

  @NonNull
  public final AppCompatImageView ratingUp;

  @NonNull
  public final FrameLayout ratingUpLayout;

  private ListitemActionLikeBinding(@NonNull ConstraintLayout rootView,
      @NonNull OsnovaAvatars avatars, @NonNull ConstraintLayout infoLayout,
      @NonNull MaterialTextView rating, @NonNull AppCompatImageView ratingDown,
      @NonNull FrameLayout ratingDownLayout, @NonNull AppCompatImageView ratingUp,
      @NonNull FrameLayout ratingUpLayout) {
    this.rootView = rootView;
    this.avatars = avatars;
    this.infoLayout = infoLayout;
    this.rating = rating;
    this.ratingDown = ratingDown;
    this.ratingDownLayout = ratingDownLayout;
    this.ratingUp = ratingUp;
    this.ratingUpLayout = ratingUpLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Returns a binding whose root is the newly inflated item view, not the parent. With
   * attachToParent set to true, the item is also added as the parent's last child before it is
   * bound.
   */
  @NonNull
  public static ListitemActionLikeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the
    // parent's type while leaving the view detached. This is what allows the item to be returned
    // to a list adapter, which attaches it itself.
    View root = inflater.inflate(R.layout.listitem_action_like, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding the new root means a layout missing any required id fails here, at inflation time,
    // rather than later when the item is shown.
    return bind(root);
  }

  /**
   * Each lookup must succeed before the next runs. For example, if ratingDown is missing, the
   * lookups for ratingDownLayout, ratingUp and ratingUpLayout never happen, and the message names
   * ratingDown.
   */
  @NonNull
  public static ListitemActionLikeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatars;
      OsnovaAvatars avatars = rootView.findViewById(id);
      if (avatars == null) {
        break missingId;
      }

      id = R.id.infoLayout;
      ConstraintLayout infoLayout = rootView.findViewById(id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.rating;
      MaterialTextView rating = rootView.findViewById(id);
      if (rating == null) {
        break missingId;
      }

      id = R.id.ratingDown;
      AppCompatImageView ratingDown = rootView.findViewById(id);
      if (ratingDown == null) {
        break missingId;
      }

      id = R.id.ratingDownLayout;
      FrameLayout ratingDownLayout = rootView.findViewById(id);
      if (ratingDownLayout == null) {
        break missingId;
      }

      id = R.id.ratingUp;
      AppCompatImageView ratingUp = rootView.findViewById(id);
      if (ratingUp == null) {
        break missingId;
      }

      id = R.id.ratingUpLayout;
      FrameLayout ratingUpLayout = rootView.findViewById(id);
      if (ratingUpLayout == null) {
        break missingId;
      }

      // The cast happens only after every child has been found, so a root that is not a
      // ConstraintLayout throws ClassCastException at this point.
      return new ListitemActionLikeBinding((ConstraintLayout) rootView, avatars, infoLayout, rating,
          ratingDown, ratingDownLayout, ratingUp, ratingUpLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
