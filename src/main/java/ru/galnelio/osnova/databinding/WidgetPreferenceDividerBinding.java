/*
 * Binds the preference divider layout, a FrameLayout holding a child with ID line. inflate builds
 * the tree and passes it to bind. bind requires line, exposes it, and wraps the root.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.artrobot.siliconrus.R;

public final class WidgetPreferenceDividerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Set from the child with ID line, which bind requires.
   */
  @NonNull
  public final View line;

  public WidgetPreferenceDividerBinding(@NonNull View rootView, @NonNull View line) {
    this.rootView = rootView;
    this.line = line;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetPreferenceDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetPreferenceDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the layout params while attach stays false; a true attachToParent adds the
    // root and needs a non-null parent.
    View root = inflater.inflate(ru.artrobot.siliconrus.R.layout.widget_preference_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetPreferenceDividerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only required child is line, so if it is missing id holds R.id.line at the throw.
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, R.id.line);
      if (line == null) {
        break missingId;
      }

      // The root is cast to FrameLayout even though it is stored as a View, so any other root type
      // throws ClassCastException.
      return new WidgetPreferenceDividerBinding((FrameLayout) rootView, line);
    }
    String missingId = rootView.getResources().getResourceName(id);

    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
