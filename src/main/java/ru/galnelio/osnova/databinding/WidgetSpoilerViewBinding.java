/*
 * Binds the hidden-content text and inline button of the widget_spoiler_view layout, which is
 * inflated straight into a caller's container. Unlike the other bindings here, inflate needs a
 * parent and makes that parent the binding's root. bind then looks up four child IDs under it and
 * fails on the first one missing. The eye image and the show text must be present but are not kept
 * as fields.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;

public final class WidgetSpoilerViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final MaterialTextView contentHiddenText;

  @NonNull
  public final LinearLayout inlineButton;

  /**
   * rootView is the container the layout was inflated into, not a view that the layout itself
   * declares.
   */
  public WidgetSpoilerViewBinding(@NonNull View rootView,
      @NonNull MaterialTextView contentHiddenText, @NonNull LinearLayout inlineButton) {
    this.rootView = rootView;
    this.contentHiddenText = contentHiddenText;
    this.inlineButton = inlineButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetSpoilerViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent throws here with the message "parent", before any inflation is attempted.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent, so they become its children;
    // that is why bind is called on parent rather than on a returned view.
    inflater.inflate(R.layout.widget_spoiler_view, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetSpoilerViewBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in this order, and the first null leaves id set to that view's ID for the
      // message below; a missing eyeImageView, for instance, skips the inlineButton and
      // showTextView lookups.
      id = R.id.contentHiddenText;
      MaterialTextView contentHiddenText = ViewBindings.findChildViewById(rootView, id);
      if (contentHiddenText == null) {
        break missingId;
      }

      id = R.id.eyeImageView;
      ImageView eyeImageView = ViewBindings.findChildViewById(rootView, id);
      if (eyeImageView == null) {
        break missingId;
      }

      id = R.id.inlineButton;
      LinearLayout inlineButton = ViewBindings.findChildViewById(rootView, id);
      if (inlineButton == null) {
        break missingId;
      }

      id = R.id.showTextView;
      MaterialTextView showTextView = ViewBindings.findChildViewById(rootView, id);
      if (showTextView == null) {
        break missingId;
      }

      // Built only after all four views are found; eyeImageView and showTextView are required but
      // dropped here.
      return new WidgetSpoilerViewBinding(rootView, contentHiddenText, inlineButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
