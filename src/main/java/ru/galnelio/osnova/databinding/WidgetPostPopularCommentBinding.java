/*
 * Binds the popular-comment layout inside a parent view group and exposes its animated avatar and
 * text view. inflate places the layout into the caller's parent and then binds that parent. bind
 * requires avatarView and then textView, and throws with the name of the first one missing.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.artrobot.siliconrus.R;
import ru.galnelio.feature_avatar.view.AnimatedAvatarView;

public final class WidgetPostPopularCommentBinding implements ViewBinding {
  /**
   * After inflate, this is the caller's parent and not a view created by the layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final AnimatedAvatarView avatarView;

  @NonNull
  public final TextView textView;

  public WidgetPostPopularCommentBinding(@NonNull View rootView,
      @NonNull AnimatedAvatarView avatarView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetPostPopularCommentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is assigned before each lookup so that the throw after the block can name the child
      // that was not found.
      id = R.id.avatarView;
      AnimatedAvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root is passed through as a plain View, so no cast can fail here.
      return new WidgetPostPopularCommentBinding(rootView, avatarView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WidgetPostPopularCommentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front because the layout is inflated into it and it then serves
    // as the binding root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout is attached to parent by this call, which is why bind runs on parent next.
    inflater.inflate(R.layout.widget_post_popular_comment, parent);
    return bind(parent);
  }
}
