/*
 * Binds the voter list item, a FrameLayout root, and exposes its avatar image and name text view.
 * bind also requires an arrowIcon child, looking up arrowIcon, avatarImage and nameText in that
 * order. inflate builds the tree and hands it to bind, which throws naming the first missing id.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;

public final class ListitemVoterBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ShapeableImageView avatarImage;

  @NonNull
  public final MaterialTextView nameText;

  private ListitemVoterBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView arrowIcon,
      @NonNull ShapeableImageView avatarImage, @NonNull MaterialTextView nameText) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.nameText = nameText;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemVoterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The item root is returned because attachToRoot is false; parent gives layout params, and
    // addView below attaches only when asked, needing a non-null parent.
    View root = inflater.inflate(R.layout.listitem_voter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemVoterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A null lookup breaks out of this block with id naming the view that was not found.
    missingId: {
      id = R.id.arrowIcon;
      AppCompatImageView arrowIcon = (AppCompatImageView) rootView.findViewById(id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.avatarImage;
      ShapeableImageView avatarImage = (ShapeableImageView) rootView.findViewById(id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.nameText;
      MaterialTextView nameText = (MaterialTextView) rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      // A root that is not a FrameLayout makes this cast throw ClassCastException.
      return new ListitemVoterBinding((FrameLayout) rootView, arrowIcon, avatarImage, nameText);
    }
    // If arrowIcon is absent, the first lookup fails and id is R.id.arrowIcon, so the message
    // names it and the other two views are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
