/*
 * Binds the news widget header row under a ConstraintLayout root. It exposes a card used as a hide
 * button, together with that button's icon and its OsnovaTextView label. bind also requires a
 * fourth child, found by the osnovaTextView id, to be present. The holder keeps only the root and
 * the three hide-button views.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

import ru.artrobot.siliconrus.R;
import ru.galnelio.osnova.view.widget.OsnovaTextView;

public final class ListitemNewsWidgetHeaderBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView hideButton;

  @NonNull
  public final ImageView hideButtonIcon;

  @NonNull
  public final OsnovaTextView hideButtonText;

  private ListitemNewsWidgetHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView hideButton, @NonNull ImageView hideButtonIcon,
      @NonNull OsnovaTextView hideButtonText, @NonNull OsnovaTextView osnovaTextView) {
    this.rootView = rootView;
    this.hideButton = hideButton;
    this.hideButtonIcon = hideButtonIcon;
    this.hideButtonText = hideButtonText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemNewsWidgetHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is done below, so bind always
    // receives the header root.
    View root = inflater.inflate(R.layout.listitem_news_widget_header, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemNewsWidgetHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The check order is hideButton, hideButtonIcon, hideButtonText, osnovaTextView. After a
    // break, id holds the first id that was not found.
    missingId: {
      id = R.id.hideButton;
      MaterialCardView hideButton = rootView.findViewById(id);
      if (hideButton == null) {
        break missingId;
      }

      id = R.id.hideButtonIcon;
      ImageView hideButtonIcon = rootView.findViewById(id);
      if (hideButtonIcon == null) {
        break missingId;
      }

      id = R.id.hideButtonText;
      // findViewById casts to the declared type, so a view with this id that is not an
      // OsnovaTextView throws ClassCastException rather than following the missing-id path.
      OsnovaTextView hideButtonText = rootView.findViewById(id);
      if (hideButtonText == null) {
        break missingId;
      }

      // This view must exist for bind to succeed, even though the holder has no field for it.
      id = R.id.osnovaTextView;
      OsnovaTextView osnovaTextView = rootView.findViewById(id);
      if (osnovaTextView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException.
      return new ListitemNewsWidgetHeaderBinding((ConstraintLayout) rootView, hideButton,
          hideButtonIcon, hideButtonText, osnovaTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
