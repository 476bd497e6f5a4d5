/*
 * Binds the feed-sorting layout: a LinearLayout root holding one FeedSortingButton. inflate
 * creates the view tree, and bind pulls the button out by ID. A binding returned by bind therefore
 * holds both views; otherwise bind throws a NullPointerException naming primaryButton.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.artrobot.siliconrus.R;
import ru.galnelio.osnova.view.widget.FeedSortingButton;

public final class WidgetFeedSortingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FeedSortingButton primaryButton;

  public WidgetFeedSortingBinding(@NonNull LinearLayout rootView,
      @NonNull FeedSortingButton primaryButton) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
  }

  @NonNull
  public static WidgetFeedSortingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetFeedSortingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root suitable layout parameters while
    // still returning the root itself. The explicit addView then attaches it only when asked.
    View root = inflater.inflate(R.layout.widget_feed_sorting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetFeedSortingBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // With a single lookup, the only ID that can reach the throw below is R.id.primaryButton.
    missingId: {
      id = R.id.primaryButton;
      FeedSortingButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      // The cast requires the searched view to be a LinearLayout. A root of any other type throws
      // ClassCastException here, after the button was already found.
      return new WidgetFeedSortingBinding((LinearLayout) rootView, primaryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * The covariant return lets callers use the root as a LinearLayout without casting.
   */
  @Override
  public LinearLayout getRoot() {
    return this.rootView;
  }
}
