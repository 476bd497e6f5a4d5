/*
 * Gives typed access to the views of the widget_profile_account layout so callers don't look them
 * up by ID. Either inflate overload builds the view tree and passes its root to bind. bind looks
 * up seven child IDs in a fixed order, stops at the first one that is absent and throws with that
 * ID's resource name. The avatar and title containers must be present but are not kept. The root
 * and five children are stored in final fields, set once by the constructor, so a binding always
 * points at the tree it was built from.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;

import ru.artrobot.siliconrus.R;
import ru.galnelio.feature_avatar.view.AnimatedAvatarView;
import ru.galnelio.feature_badges.view.BadgeView;

public final class WidgetProfileAccountBinding implements ViewBinding {
  /**
   * Top view of the layout, taken from the view passed to bind and cast to ConstraintLayout;
   * getRoot returns this same object.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final LottieAnimationView avatarLottieBackground;

  @NonNull
  public final AnimatedAvatarView avatarView;

  @NonNull
  public final BadgeView subsiteBadge;

  @NonNull
  public final AppCompatTextView subtitleTextView;

  @NonNull
  public final AppCompatTextView titleTextView;

  /**
   * Stores the views as given and checks nothing itself; bind is the path that confirms each view
   * exists before calling this.
   */
  public WidgetProfileAccountBinding(@NonNull ConstraintLayout root,
      @NonNull LottieAnimationView avatarLottieBackground, @NonNull AnimatedAvatarView avatarView,
      @NonNull BadgeView subsiteBadge, @NonNull AppCompatTextView subtitleTextView,
      @NonNull AppCompatTextView titleTextView) {
    this.root = root;
    this.avatarLottieBackground = avatarLottieBackground;
    this.avatarView = avatarView;
    this.subsiteBadge = subsiteBadge;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static WidgetProfileAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a parent
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetProfileAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attaching even when a parent is given, so inflate returns the layout's own
    // root rather than the parent; the parent is used only to build layout params, and attaching
    // is done separately below.
    View root = inflater.inflate(R.layout.widget_profile_account, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; the root is added as the
      // parent's last child.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetProfileAccountBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Each step sets id before its lookup, so on a break id names the view that was not found. For
    // example, if avatar_container and avatarLottieBackground exist but avatarView does not, the
    // block exits with id equal to R.id.avatarView and the last four lookups are skipped.
    missingId: {
      id = R.id.avatar_container;
      // Looked up only so that its absence fails the bind; it is not passed to the constructor.
      MaterialCardView avatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (avatarContainer == null) {
        break missingId;
      }

      id = R.id.avatarLottieBackground;
      LottieAnimationView avatarLottieBackground = ViewBindings.findChildViewById(rootView, id);
      if (avatarLottieBackground == null) {
        break missingId;
      }

      id = R.id.avatarView;
      AnimatedAvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.subsite_badge;
      BadgeView subsiteBadge = ViewBindings.findChildViewById(rootView, id);
      if (subsiteBadge == null) {
        break missingId;
      }

      id = R.id.subtitle_textview;
      AppCompatTextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.title_container;
      // Same as avatar_container: its presence is required, but no field keeps it.
      LinearLayoutCompat titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.title_textview;
      AppCompatTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new WidgetProfileAccountBinding((ConstraintLayout) rootView, avatarLottieBackground,
          avatarView, subsiteBadge, subtitleTextView, titleTextView);
    }
    // getResourceName turns the numeric ID back into its full package:id/name form, so the message
    // names the view instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
