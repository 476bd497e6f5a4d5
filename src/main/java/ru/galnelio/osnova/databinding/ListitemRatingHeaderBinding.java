/*
 * Binds the rating header row under a ConstraintLayout root, exposing title and summary text
 * views. inflate creates the tree and delegates to bind. bind finds both children by id, checking
 * summaryText first. If either is missing, it throws a NullPointerException carrying that view's
 * resource name.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;

public final class ListitemRatingHeaderBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView summaryText;

  @NonNull
  public final MaterialTextView titleText;

  private ListitemRatingHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView summaryText, @NonNull MaterialTextView titleText) {
    this.rootView = rootView;
    this.summaryText = summaryText;
    this.titleText = titleText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemRatingHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching is optional and done below, so bind
    // receives the header root.
    View root = inflater.inflate(R.layout.listitem_rating_header, parent, false);
    // parent must not be null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemRatingHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Because summaryText is checked before titleText, a layout lacking both reports summaryText.
    missingId: {
      id = R.id.summaryText;
      MaterialTextView summaryText = rootView.findViewById(id);
      if (summaryText == null) {
        break missingId;
      }

      id = R.id.titleText;
      MaterialTextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException.
      return new ListitemRatingHeaderBinding((ConstraintLayout) rootView, summaryText, titleText);
    }
    // getResourceName expands the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
