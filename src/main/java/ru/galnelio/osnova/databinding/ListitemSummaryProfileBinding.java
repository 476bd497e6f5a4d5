/*
 * Binds the profile summary list item, a ConstraintLayout root, and exposes an icon image plus
 * title and summary text views. bind requires four children, arrowIcon, iconImage, summary and
 * title, looked up in that order. Binding fails with the first missing id. inflate builds the tree
 * and passes it to bind.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;

public final class ListitemSummaryProfileBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from the view with id iconImage; a view of another type under that id fails the cast in
   * bind.
   */
  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final MaterialTextView summary;

  @NonNull
  public final MaterialTextView title;

  private ListitemSummaryProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView arrowIcon, @NonNull AppCompatImageView iconImage,
      @NonNull MaterialTextView summary, @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.summary = summary;
    this.title = title;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemSummaryProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The call returns the item root because attachToRoot is false; attaching is done by addView
    // below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.listitem_summary_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemSummaryProfileBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Breaking out here means a lookup returned null; id still names that view for the message
    // below.
    missingId: {
      id = R.id.arrowIcon;
      AppCompatImageView arrowIcon = (AppCompatImageView) rootView.findViewById(id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.iconImage;
      AppCompatImageView iconImage = (AppCompatImageView) rootView.findViewById(id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.summary;
      MaterialTextView summary = (MaterialTextView) rootView.findViewById(id);
      if (summary == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = (MaterialTextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of another type throws ClassCastException
      // rather than the missing-view exception.
      return new ListitemSummaryProfileBinding((ConstraintLayout) rootView, arrowIcon, iconImage,
          summary, title);
    }
    // For example, with iconImage missing, arrowIcon passes and id is R.id.iconImage, so its
    // resource name is put in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
