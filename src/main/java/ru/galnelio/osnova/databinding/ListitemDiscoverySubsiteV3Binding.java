/*
 * Wraps the listitem_discovery_subsite_v3 layout, giving direct access to its avatar, badge,
 * subscriber count text and title text views under a ConstraintLayout root. inflate builds the
 * view tree and hands it to bind, which resolves the four children by id in a fixed order and
 * reports the first one not found.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.artrobot.siliconrus.R;
import ru.galnelio.feature_avatar.view.AvatarView;
import ru.galnelio.feature_badges.view.BadgeView;

public final class ListitemDiscoverySubsiteV3Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AvatarView avatarView;

  @NonNull
  public final BadgeView badgeView;

  @NonNull
  public final TextView subscribersCountTextView;

  @NonNull
  public final TextView titleTextView;

  public ListitemDiscoverySubsiteV3Binding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarView avatarView, @NonNull BadgeView badgeView,
      @NonNull TextView subscribersCountTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.badgeView = badgeView;
    this.subscribersCountTextView = subscribersCountTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemDiscoverySubsiteV3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a null parent with attachToParent true fails at addView. With attachToParent false,
   * the view is returned unattached for the caller to place.
   */
  @NonNull
  public static ListitemDiscoverySubsiteV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_discovery_subsite_v3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run avatarView, badgeView, subscribersCountTextView, then titleTextView. If both of
   * the last two were missing, only subscribersCountTextView would be named, since the block is
   * left at the first null.
   */
  @NonNull
  public static ListitemDiscoverySubsiteV3Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatarView;
      AvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.badgeView;
      BadgeView badgeView = ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      id = R.id.subscribersCountTextView;
      TextView subscribersCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (subscribersCountTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the root itself is cast, not searched for.
      return new ListitemDiscoverySubsiteV3Binding((ConstraintLayout) rootView, avatarView,
          badgeView, subscribersCountTextView, titleTextView);
    }
    // getResourceName turns the stored id back into its package:type/entry name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
