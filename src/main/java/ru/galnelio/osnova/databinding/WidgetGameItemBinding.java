/*
 * Binds the game-item layout: a MaterialCardView root around one AppCompatImageView avatar.
 * inflate creates the view tree and then calls bind. bind finds gameAvatar by ID, casts the
 * searched view to MaterialCardView and stores both. A missing avatar gives a NullPointerException
 * naming gameAvatar, while a root of another type throws ClassCastException at the cast.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.artrobot.siliconrus.R;

public final class WidgetGameItemBinding implements ViewBinding {
  public final MaterialCardView rootView;

  @NonNull
  public final AppCompatImageView gameAvatar;

  /**
   * The constructor does no checking; only bind guarantees that gameAvatar was found under
   * rootView.
   */
  public WidgetGameItemBinding(MaterialCardView rootView, @NonNull AppCompatImageView gameAvatar) {
    this.rootView = rootView;
    this.gameAvatar = gameAvatar;
  }

  @NonNull
  public static WidgetGameItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetGameItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with parent only for layout parameters, then attached by addView on
    // request. So the view given to bind is always the card itself, never the parent.
    View root = inflater.inflate(R.layout.widget_game_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetGameItemBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // A single required view means the throw below can only ever report R.id.gameAvatar.
    missingId: {
      id = R.id.gameAvatar;
      AppCompatImageView gameAvatar = ViewBindings.findChildViewById(rootView, id);
      if (gameAvatar == null) {
        break missingId;
      }

      // The root view must be a MaterialCardView.
      MaterialCardView root = (MaterialCardView) rootView;
      return new WidgetGameItemBinding((MaterialCardView) rootView, gameAvatar);
    }
    // getResourceName resolves the ID against the root's resources, giving a readable name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public MaterialCardView getRoot() {
    return this.rootView;
  }
}
