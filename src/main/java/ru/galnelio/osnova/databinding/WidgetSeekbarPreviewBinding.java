package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.artrobot.siliconrus.R;

/**
 * Binding for widget_seekbar_preview that exposes only its root. bind only checks that the text view
 * exists and that the root is a FrameLayout.
 */
public final class WidgetSeekbarPreviewBinding implements ViewBinding {
  public final FrameLayout rootView;

  private WidgetSeekbarPreviewBinding(FrameLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static WidgetSeekbarPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetSeekbarPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens below, and it needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.widget_seekbar_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetSeekbarPreviewBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root must be a FrameLayout.
      FrameLayout layout = (FrameLayout) rootView;
      return new WidgetSeekbarPreviewBinding(layout);
    }
    // Only a missing R.id.text reaches this point. A root of the wrong type throws
    // ClassCastException at the cast instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public FrameLayout getRoot() {
    return this.rootView;
  }
}
