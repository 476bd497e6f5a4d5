/*
 * Gives typed access to the open-in-browser text view of the unsupported block layout. inflate
 * builds the layout and passes it to bind, which requires that child and a MaterialCardView root
 * and throws if either is missing or of the wrong type. Only the text view is stored.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.artrobot.siliconrus.R;

public final class WidgetBlockUnsupportedBinding implements ViewBinding {
  @NonNull
  public final TextView openInBrowserTextView;

  /**
   * Public and unchecked: any TextView passed in is stored as is, with no lookup.
   */
  public WidgetBlockUnsupportedBinding(@NonNull TextView openInBrowserTextView) {
    this.openInBrowserTextView = openInBrowserTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // This binding does not keep its root view.
    throw new UnsupportedOperationException();
  }

  @NonNull
  public static WidgetBlockUnsupportedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetBlockUnsupportedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is left to the optional addView
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_block_unsupported, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetBlockUnsupportedBinding bind(@NonNull View rootView) {
    // The required child is looked up; if it is missing the block is left.
    int id;
    missingId: {
      id = R.id.openInBrowserTextView;
      TextView openInBrowserTextView = ViewBindings.findChildViewById(rootView, id);
      if (openInBrowserTextView == null) {
        break missingId;
      }

      // The cast makes bind fail with ClassCastException when the root is not a MaterialCardView;
      // the cast value is not passed to the constructor.
      MaterialCardView root = (MaterialCardView) rootView;
      return new WidgetBlockUnsupportedBinding(openInBrowserTextView);
    }
    // Only one lookup exists, so this message always names openInBrowserTextView's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
