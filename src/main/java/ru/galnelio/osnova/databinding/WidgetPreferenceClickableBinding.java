/*
 * Binds the clickable preference row, a LinearLayoutCompat that must contain summary and title
 * text views. inflate builds the row and passes it to bind. bind checks both IDs in order and
 * wraps only the root, so the texts are reached through getRoot.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;

public final class WidgetPreferenceClickableBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * The root is the only field; summary and title are checked by bind but not stored.
   */
  public WidgetPreferenceClickableBinding(@NonNull LinearLayoutCompat rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetPreferenceClickableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetPreferenceClickableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent and attach set to false gives correct layout params; when
    // attachToParent is true the row is added here, which needs a non-null parent.
    View root = inflater.inflate(ru.artrobot.siliconrus.R.layout.widget_preference_clickable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetPreferenceClickableBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // summary is checked before title, so a layout missing both reports summary.
      id = R.id.summary;
      MaterialTextView summary = ViewBindings.findChildViewById(rootView, R.id.summary);
      if (summary == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayoutCompat.
      return new WidgetPreferenceClickableBinding((LinearLayoutCompat) rootView);
    }
    // The numeric ID left by the failed step becomes its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);

    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
