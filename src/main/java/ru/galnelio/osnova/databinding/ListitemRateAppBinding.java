/*
 * Binds the rate-app prompt row under a ConstraintLayout root. It exposes title and summary text
 * views and two buttons, one for yes and one for no. inflate creates the tree and passes it to
 * bind. bind resolves all four children by id and either returns the holder or throws a
 * NullPointerException naming the missing view.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;

public final class ListitemRateAppBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton noButton;

  @NonNull
  public final MaterialTextView summaryText;

  @NonNull
  public final MaterialTextView titleText;

  @NonNull
  public final MaterialButton yesButton;

  private ListitemRateAppBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton noButton, @NonNull MaterialTextView summaryText,
      @NonNull MaterialTextView titleText, @NonNull MaterialButton yesButton) {
    this.rootView = rootView;
    this.noButton = noButton;
    this.summaryText = summaryText;
    this.titleText = titleText;
    this.yesButton = yesButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemRateAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes layout params without attachment, so the returned view is the row
    // root that bind needs.
    View root = inflater.inflate(R.layout.listitem_rate_app, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemRateAppBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is noButton, summaryText, titleText, yesButton. For example, if only
    // yesButton is missing, all three earlier checks pass and the error names yesButton.
    missingId: {
      id = R.id.noButton;
      MaterialButton noButton = rootView.findViewById(id);
      if (noButton == null) {
        break missingId;
      }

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

      id = R.id.yesButton;
      MaterialButton yesButton = rootView.findViewById(id);
      if (yesButton == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new ListitemRateAppBinding((ConstraintLayout) rootView, noButton, summaryText,
          titleText, yesButton);
    }
    // Reached only through a break. getResourceName maps the id to its package:type/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
