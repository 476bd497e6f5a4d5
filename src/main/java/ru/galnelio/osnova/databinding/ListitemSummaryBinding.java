/*
 * Binds the summary list item, a ConstraintLayout root, and exposes its title and summary text
 * views. bind requires three children, arrowIcon, summary and title, which it finds in that order.
 * inflate builds the tree and delegates to bind.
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

public final class ListitemSummaryBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView summary;

  @NonNull
  public final MaterialTextView title;

  private ListitemSummaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView arrowIcon, @NonNull MaterialTextView summary,
      @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.summary = summary;
    this.title = title;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The item root is returned because attachToRoot is false; parent only supplies layout params
    // unless attachToParent asks for addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.listitem_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemSummaryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A null lookup breaks out with id set to that view's id and skips the return.
    missingId: {
      id = R.id.arrowIcon;
      AppCompatImageView arrowIcon = (AppCompatImageView) rootView.findViewById(id);
      if (arrowIcon == null) {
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

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new ListitemSummaryBinding((ConstraintLayout) rootView, arrowIcon, summary, title);
    }
    // If arrowIcon is absent, the very first lookup fails and id stays R.id.arrowIcon, so the
    // message names it even though summary and title were never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
