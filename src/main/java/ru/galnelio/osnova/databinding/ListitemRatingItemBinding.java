/*
 * Binds one rating list row under a FrameLayout root. It exposes eight children: two arrow images,
 * an avatar, an inner ConstraintLayout container, OsnovaTextView views for position and title, a
 * rating text view and a SubscribeButton. inflate creates the tree and passes it to bind. bind
 * resolves the children by id in a fixed order and builds the holder only when all eight are
 * found. The first missing view aborts with a NullPointerException whose message holds its
 * resource name. The container is a child located by id, not the root, so getRoot() and container
 * are different views.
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
import ru.galnelio.osnova.view.widget.OsnovaTextView;
import ru.galnelio.osnova.view.widget.SubscribeButton;

public final class ListitemRatingItemBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView arrowNegative;

  @NonNull
  public final AppCompatImageView arrowPositive;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final OsnovaTextView position;

  @NonNull
  public final MaterialTextView ratingText;

  @NonNull
  public final SubscribeButton subscribeButton;

  @NonNull
  public final OsnovaTextView title;

  private ListitemRatingItemBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView arrowNegative, @NonNull AppCompatImageView arrowPositive,
      @NonNull ShapeableImageView avatar, @NonNull ConstraintLayout container,
      @NonNull OsnovaTextView position, @NonNull MaterialTextView ratingText,
      @NonNull SubscribeButton subscribeButton, @NonNull OsnovaTextView title) {
    this.rootView = rootView;
    this.arrowNegative = arrowNegative;
    this.arrowPositive = arrowPositive;
    this.avatar = avatar;
    this.container = container;
    this.position = position;
    this.ratingText = ratingText;
    this.subscribeButton = subscribeButton;
    this.title = title;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemRatingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attachToRoot stays false, so the returned view is
    // the row root that bind expects.
    View root = inflater.inflate(R.layout.listitem_rating_item, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemRatingItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it on the first absent view. The order is
    // arrowNegative, arrowPositive, avatarImage, container, position, ratingText, subscribeButton,
    // title; for example, with both position and title missing, the error names position.
    missingId: {
      id = R.id.arrowNegative;
      AppCompatImageView arrowNegative = rootView.findViewById(id);
      if (arrowNegative == null) {
        break missingId;
      }

      id = R.id.arrowPositive;
      AppCompatImageView arrowPositive = rootView.findViewById(id);
      if (arrowPositive == null) {
        break missingId;
      }

      // The avatar field is found under the avatarImage id, the same id used by the mute row's
      // avatar.
      id = R.id.avatarImage;
      ShapeableImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.position;
      // findViewById casts to the declared type, so a view with this id of another class throws
      // ClassCastException instead of reaching the missing-id path.
      OsnovaTextView position = rootView.findViewById(id);
      if (position == null) {
        break missingId;
      }

      id = R.id.ratingText;
      MaterialTextView ratingText = rootView.findViewById(id);
      if (ratingText == null) {
        break missingId;
      }

      id = R.id.subscribeButton;
      // SubscribeButton is the app's own widget type. A view with this id of any other class fails
      // the cast the same way.
      SubscribeButton subscribeButton = rootView.findViewById(id);
      if (subscribeButton == null) {
        break missingId;
      }

      // The title id is taken from com.facebook.core.R, while every other id here comes from the
      // app's R.
      id = com.facebook.core.R.id.title;
      OsnovaTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to FrameLayout; any other root type throws ClassCastException.
      return new ListitemRatingItemBinding((FrameLayout) rootView, arrowNegative, arrowPositive,
          avatar, container, position, ratingText, subscribeButton, title);
    }
    // Reached only through a break. getResourceName converts the int id into its
    // package:type/entry name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
