/*
 * Binds the listitem_profile_notification layout: a ConstraintLayout root plus six children
 * reachable as final fields, including a SimpleTextView for the notification text and a plain View
 * named dotIndicator. Each inflate overload ends in bind, which looks up seven ids under the root
 * in a fixed order. avatarLayout is one of those ids; it must be present, but no field keeps it.
 * The first id that is absent stops the search and is reported in a NullPointerException.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.artrobot.siliconrus.R;
import ru.galnelio.feature_text_parser_api.views.SimpleTextView;

public final class ListitemProfileNotificationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView actionIcon;

  @NonNull
  public final ImageView avatarImageView;

  /**
   * Typed as View, so a view of any class under that id satisfies the lookup.
   */
  @NonNull
  public final View dotIndicator;

  @NonNull
  public final ImageView menuImageView;

  @NonNull
  public final SimpleTextView notifyTextView;

  @NonNull
  public final TextView timeTextView;

  public ListitemProfileNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView actionIcon, @NonNull ImageView avatarImageView,
      @NonNull View dotIndicator, @NonNull ImageView menuImageView,
      @NonNull SimpleTextView notifyTextView, @NonNull TextView timeTextView) {
    this.rootView = rootView;
    this.actionIcon = actionIcon;
    this.avatarImageView = avatarImageView;
    this.dotIndicator = dotIndicator;
    this.menuImageView = menuImageView;
    this.notifyTextView = notifyTextView;
    this.timeTextView = timeTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemProfileNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemProfileNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against parent for layout params but not attached; when attachToParent
    // is true, parent must be non-null since addView is called on it.
    View root = inflater.inflate(R.layout.listitem_profile_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemProfileNotificationBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // id is updated before each lookup, so the code after this block names the id that failed; if
    // avatarLayout is missing, actionIcon and avatarImageView were found and the later four ids
    // are never tried.
    missingId: {
      id = R.id.actionIcon;
      ImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      id = R.id.avatarImageView;
      ImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.avatarLayout;
      // This lookup makes avatarLayout mandatory for bind to succeed even though the constructor
      // takes no parameter for it.
      FrameLayout avatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = R.id.dotIndicator;
      View dotIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dotIndicator == null) {
        break missingId;
      }

      id = R.id.menuImageView;
      ImageView menuImageView = ViewBindings.findChildViewById(rootView, id);
      if (menuImageView == null) {
        break missingId;
      }

      id = R.id.notifyTextView;
      SimpleTextView notifyTextView = ViewBindings.findChildViewById(rootView, id);
      if (notifyTextView == null) {
        break missingId;
      }

      id = R.id.timeTextView;
      TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      // All seven lookups succeeded; the cast requires a ConstraintLayout root and otherwise
      // throws ClassCastException.
      return new ListitemProfileNotificationBinding((ConstraintLayout) rootView, actionIcon,
          avatarImageView, dotIndicator, menuImageView, notifyTextView, timeTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
