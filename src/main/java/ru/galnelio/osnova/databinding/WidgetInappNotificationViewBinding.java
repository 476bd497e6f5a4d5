/*
 * Binds the in-app notification layout: a FrameLayout root holding an avatar inside its card, a
 * separate icon, a title TextView and a SimpleTextView for the body. inflate builds the tree and
 * then calls bind. bind finds the five children by ID in a fixed order and returns a binding only
 * when all are present. At the first absent view it throws a NullPointerException naming that
 * view, and a root that is not a FrameLayout makes the final cast throw ClassCastException.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.artrobot.siliconrus.R;
import ru.galnelio.feature_text_parser_api.views.SimpleTextView;

public final class WidgetInappNotificationViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * avatar and icon are both AppCompatImageView, so only their IDs keep them apart in bind and in
   * the constructor call.
   */
  @NonNull
  public final AppCompatImageView avatar;

  @NonNull
  public final MaterialCardView avatarContainer;

  @NonNull
  public final AppCompatImageView icon;

  /**
   * The body text is a SimpleTextView from the text-parser API module, not a platform TextView, so
   * callers use that type's own methods to fill it.
   */
  @NonNull
  public final SimpleTextView text;

  @NonNull
  public final TextView title;

  public WidgetInappNotificationViewBinding(@NonNull FrameLayout root,
      @NonNull AppCompatImageView avatar, @NonNull MaterialCardView avatarContainer,
      @NonNull AppCompatImageView icon, @NonNull SimpleTextView text, @NonNull TextView title) {
    this.rootView = root;
    this.avatar = avatar;
    this.avatarContainer = avatarContainer;
    this.icon = icon;
    this.text = text;
    this.title = title;
  }

  @NonNull
  public static WidgetInappNotificationViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetInappNotificationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters; attachment happens separately, so bind always
    // searches the freshly inflated root.
    View root = inflater.inflate(R.layout.widget_inapp_notification_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetInappNotificationViewBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Lookups stop at the first absent view. For example, if icon is missing, id still holds
    // R.id.icon at the break, whatever else is missing later.
    missingId: {
      id = R.id.avatar;
      AppCompatImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatarContainer;
      MaterialCardView avatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (avatarContainer == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.text;
      // findChildViewById is generic, so if the view under R.id.text is not a SimpleTextView, this
      // assignment throws ClassCastException instead of reporting a missing view.
      SimpleTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order. Putting icon in avatar's place
      // would compile because both are AppCompatImageView, yet it would bind the wrong views.
      return new WidgetInappNotificationViewBinding((FrameLayout) rootView, avatar, avatarContainer,
          icon, text, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * getRoot narrows the return type to FrameLayout, matching the cast in bind.
   */
  @Override
  public FrameLayout getRoot() {
    return this.rootView;
  }
}
