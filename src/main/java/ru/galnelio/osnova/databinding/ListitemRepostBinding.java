/*
 * Binds the repost list item to typed fields: a ConstraintLayout root holding an avatar image, a
 * reposted icon and a subsite text view. inflate builds the view tree and delegates to bind. bind
 * finds the three children by id in order and either builds the object or throws naming the first
 * missing id.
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

public final class ListitemRepostBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView avatarImage;

  @NonNull
  public final AppCompatImageView repostedIcon;

  @NonNull
  public final MaterialTextView subsiteText;

  private ListitemRepostBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView avatarImage, @NonNull AppCompatImageView repostedIcon,
      @NonNull MaterialTextView subsiteText) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.repostedIcon = repostedIcon;
    this.subsiteText = subsiteText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemRepostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the call returns the new root itself, and parent, when given, only
    // provides layout params; attaching happens through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.listitem_repost, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemRepostBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A null lookup leaves id set to the failing view's id and jumps past the return to the throw.
    missingId: {
      id = R.id.avatarImage;
      ShapeableImageView avatarImage = (ShapeableImageView) rootView.findViewById(id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.repostedIcon;
      AppCompatImageView repostedIcon = (AppCompatImageView) rootView.findViewById(id);
      if (repostedIcon == null) {
        break missingId;
      }

      id = R.id.subsiteText;
      MaterialTextView subsiteText = (MaterialTextView) rootView.findViewById(id);
      if (subsiteText == null) {
        break missingId;
      }

      // The root must really be a ConstraintLayout, or this cast throws ClassCastException.
      return new ListitemRepostBinding((ConstraintLayout) rootView, avatarImage, repostedIcon,
          subsiteText);
    }
    // With only repostedIcon missing, avatarImage passes and id is R.id.repostedIcon, so its
    // resource name goes into the message and subsiteText is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
