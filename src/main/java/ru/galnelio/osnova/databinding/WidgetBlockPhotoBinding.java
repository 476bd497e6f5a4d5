/*
 * Binds the photo block, a ConstraintLayout root with a media image view and a play image view.
 * bind casts the root first and then requires both image views by id. inflate builds the tree
 * detached and optionally attaches it before calling bind.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.artrobot.siliconrus.R;

public final class WidgetBlockPhotoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView mediaImageView;

  @NonNull
  public final AppCompatImageView playImage;

  public WidgetBlockPhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView mediaImageView, @NonNull AppCompatImageView playImage) {
    this.rootView = rootView;
    this.mediaImageView = mediaImageView;
    this.playImage = playImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetBlockPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetBlockPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_block_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetBlockPhotoBinding bind(@NonNull View rootView) {
    // Any missing view jumps to the error below.
    ConstraintLayout rootLayout = (ConstraintLayout) rootView;
    // Because the root cast above runs before any lookup, a wrong root type throws
    // ClassCastException even when children are also missing.
    int id;
    missingId: {
      id = R.id.mediaImageView;
      AppCompatImageView mediaImageView = ViewBindings.findChildViewById(rootView, id);
      if (mediaImageView == null) {
        break missingId;
      }

      // The layout id is playImageView but the field is playImage; the lookup must use the
      // layout's id.
      id = R.id.playImageView;
      AppCompatImageView playImage = ViewBindings.findChildViewById(rootView, id);
      if (playImage == null) {
        break missingId;
      }

      return new WidgetBlockPhotoBinding(rootLayout, mediaImageView, playImage);
    }
    // id still holds whichever of the two ids failed, for example R.id.playImageView when only the
    // play image is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
