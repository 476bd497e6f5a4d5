/*
 * Binds the mute list row under a ConstraintLayout root. It exposes an avatar image, a FrameLayout
 * muteButton, two image icons for muting and removal, and a title text view. inflate creates the
 * tree and hands it to bind. bind resolves the children by id and builds the holder only when
 * every lookup succeeds; otherwise it throws a NullPointerException with the missing view's
 * resource name.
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

public final class ListitemMuteBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView avatarImage;

  @NonNull
  public final FrameLayout muteButton;

  @NonNull
  public final AppCompatImageView muteIcon;

  @NonNull
  public final AppCompatImageView removeIcon;

  @NonNull
  public final MaterialTextView titleText;

  private ListitemMuteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView avatar, @NonNull ConstraintLayout container,
      @NonNull FrameLayout muteButton, @NonNull AppCompatImageView muteIcon,
      @NonNull AppCompatImageView removeIcon, @NonNull MaterialTextView titleText) {
    this.rootView = rootView;
    // The avatar parameter is stored as avatarImage; bind finds it by the avatarImage id.
    this.avatarImage = avatar;
    this.muteButton = muteButton;
    this.muteIcon = muteIcon;
    this.removeIcon = removeIcon;
    this.titleText = titleText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemMuteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params while attachToRoot stays false, so the view returned is
    // the row root that bind expects.
    View root = inflater.inflate(R.layout.listitem_mute, parent, false);
    // parent must not be null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemMuteBinding bind(@NonNull View rootView) {
    int id;
    // Views are checked in the order avatarImage, muteButton, muteIcon, removeIcon, titleText. id
    // keeps the id of the first one not found when the block is left.
    missingId: {
      id = R.id.avatarImage;
      ShapeableImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      // container is the root itself, cast rather than looked up, so it needs no null check. A
      // root of another type throws ClassCastException here, before muteButton is searched.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.muteButton;
      FrameLayout muteButton = rootView.findViewById(id);
      if (muteButton == null) {
        break missingId;
      }

      id = R.id.muteIcon;
      AppCompatImageView muteIcon = rootView.findViewById(id);
      if (muteIcon == null) {
        break missingId;
      }

      id = R.id.removeIcon;
      AppCompatImageView removeIcon = rootView.findViewById(id);
      if (removeIcon == null) {
        break missingId;
      }

      id = R.id.titleText;
      MaterialTextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      return new ListitemMuteBinding((ConstraintLayout) rootView, avatar, container, muteButton,
          muteIcon, removeIcon, titleText);
    }
    // getResourceName maps the int id to its package:type/entry name, which is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
