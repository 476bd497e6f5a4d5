/*
 * Binds the feed banner header row, exposing a MaterialButton and a title text view under a
 * FrameLayout root. inflate creates the view tree and delegates to bind. bind finds both children
 * by id and throws a NullPointerException naming the first missing one.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.login.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class ListitemFeedBannerHeaderBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final MaterialTextView title;

  private ListitemFeedBannerHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton button, @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.button = button;
    this.title = title;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemFeedBannerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is named through the app's R class in full, because the plain R imported above is
    // com.facebook.login.R. The parent only supplies layout params, and attaching is left to the
    // check below.
    View root = inflater.inflate(ru.artrobot.siliconrus.R.layout.listitem_feed_banner_header,
        parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemFeedBannerHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Because of the import above, the button id comes from com.facebook.login.R and the title
      // id from com.facebook.core.R. If both views are missing, button is reported, since it is
      // checked first.
      id = R.id.button;
      MaterialButton button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = com.facebook.core.R.id.title;
      MaterialTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root must be a FrameLayout, otherwise this cast throws ClassCastException.
      return new ListitemFeedBannerHeaderBinding((FrameLayout) rootView, button, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
