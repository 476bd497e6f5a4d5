/*
 * Binds a drawer subsite row: a ConstraintLayout root that holds an avatar image, a name text and
 * a pin icon. inflate builds the row from listitem_drawer_subsite and calls bind. bind resolves
 * avatarImage, nameText and pinIcon in that order and throws a NullPointerException naming the
 * first missing id. The root is exposed twice, through getRoot and through rootLayout.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;

public final class ListitemDrawerSubsiteBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView avatarImage;

  @NonNull
  public final MaterialTextView nameText;

  @NonNull
  public final AppCompatImageView pinIcon;

  /**
   * The same object as rootView, since bind fills both from the root view, so any change made
   * through either one applies to one view.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  private ListitemDrawerSubsiteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView avatarImage, @NonNull MaterialTextView nameText,
      @NonNull AppCompatImageView pinIcon, @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.pinIcon = pinIcon;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemDrawerSubsiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the parent only provides layout params; the addView
    // below attaches the row when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.listitem_drawer_subsite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemDrawerSubsiteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatarImage;
      ShapeableImageView avatarImage = rootView.findViewById(id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.nameText;
      MaterialTextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.pinIcon;
      AppCompatImageView pinIcon = rootView.findViewById(id);
      if (pinIcon == null) {
        break missingId;
      }

      // The root layout is the bound view itself, so it needs no id lookup and can never be
      // reported as missing; a root of another type throws ClassCastException here.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new ListitemDrawerSubsiteBinding((ConstraintLayout) rootView, avatarImage, nameText,
          pinIcon, rootLayout);
    }
    // Reached only through a break, when id holds the last id tried; getResourceName turns it into
    // a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
