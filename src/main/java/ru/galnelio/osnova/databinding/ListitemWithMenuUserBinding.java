/*
 * Binds the listitem_with_menu_user layout: a ConstraintLayout root with an avatar image, a title
 * and two menu containers exposed as fields. Each inflate overload finishes in bind, which looks
 * up six ids in a fixed order. avatarImageContainer and menuImageView must be present, but they
 * are not stored. The first id that is absent ends the search and is reported by name in a
 * NullPointerException.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;

public final class ListitemWithMenuUserBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView avatarImage;

  @NonNull
  public final MaterialCardView menuImageContainer;

  @NonNull
  public final FrameLayout menuTapContainer;

  @NonNull
  public final MaterialTextView titleText;

  public ListitemWithMenuUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView avatarImage, @NonNull MaterialCardView menuImageContainer,
      @NonNull FrameLayout menuTapContainer, @NonNull MaterialTextView titleText) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.menuImageContainer = menuImageContainer;
    this.menuTapContainer = menuTapContainer;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemWithMenuUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemWithMenuUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching is done separately below, so attachToParent
    // set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.listitem_with_menu_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemWithMenuUserBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // id tracks the current lookup; if menuImageView is missing, the first three ids were found,
    // menuTapContainer and titleText are never tried, and the exception names menuImageView.
    missingId: {
      id = R.id.avatarImage;
      AppCompatImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      // Required for bind to succeed but not handed to the constructor, so callers reach this
      // container only through the view tree.
      id = R.id.avatarImageContainer;
      MaterialCardView avatarImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageContainer == null) {
        break missingId;
      }

      id = R.id.menuImageContainer;
      MaterialCardView menuImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (menuImageContainer == null) {
        break missingId;
      }

      // Required like the container above and likewise not kept; the binding exposes
      // menuImageContainer and menuTapContainer instead.
      id = R.id.menuImageView;
      AppCompatImageView menuImageView = ViewBindings.findChildViewById(rootView, id);
      if (menuImageView == null) {
        break missingId;
      }

      id = R.id.menuTapContainer;
      FrameLayout menuTapContainer = ViewBindings.findChildViewById(rootView, id);
      if (menuTapContainer == null) {
        break missingId;
      }

      id = R.id.titleText;
      MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast requires a ConstraintLayout root and
      // otherwise throws ClassCastException.
      return new ListitemWithMenuUserBinding((ConstraintLayout) rootView, avatarImage,
          menuImageContainer, menuTapContainer, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
