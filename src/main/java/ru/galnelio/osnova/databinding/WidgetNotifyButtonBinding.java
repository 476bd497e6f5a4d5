/*
 * Binds the notify button layout, a MaterialCardView that must contain a text view with ID text.
 * inflate builds the tree and passes it to bind. bind fails with the resource name if text is
 * missing, and otherwise wraps the card.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;

public final class WidgetNotifyButtonBinding implements ViewBinding {
  /**
   * Unlike most bindings here, the root is a public field as well as being returned by getRoot.
   */
  @NonNull
  public final MaterialCardView rootView;

  public WidgetNotifyButtonBinding(@NonNull MaterialCardView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetNotifyButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetNotifyButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root the right layout params; a
    // true attachToParent adds it, which needs a non-null parent.
    View root = inflater.inflate(ru.artrobot.siliconrus.R.layout.widget_notify_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetNotifyButtonBinding bind(@NonNull View rootView) {
    int id;
    // There is a single required child; if text is absent, id holds R.id.text when the break
    // reaches the throw.
    missingId: {
      id = R.id.text;
      MaterialTextView text = ViewBindings.findChildViewById(rootView, R.id.text);
      if (text == null) {
        break missingId;
      }

      // The text view is only checked for presence, so callers reach it through the root. The cast
      // throws ClassCastException if the root is not a MaterialCardView.
      return new WidgetNotifyButtonBinding((MaterialCardView) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);

    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
