/*
 * Gives typed access to the one SimpleTextView in the text block layout. inflate builds the layout
 * and passes it to bind, which requires that child and a FrameLayout root, throwing if either
 * condition fails; only the text view is kept.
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
import ru.galnelio.feature_text_parser_api.views.SimpleTextView;

public final class WidgetBlockTextBinding implements ViewBinding {
  @NonNull
  public final SimpleTextView textView;

  /**
   * Public, and does no lookup or null check; it stores whatever text view it is given.
   */
  public WidgetBlockTextBinding(@NonNull SimpleTextView textView) {
    this.textView = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // This binding does not keep its root view.
    throw new UnsupportedOperationException();
  }

  @NonNull
  public static WidgetBlockTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetBlockTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params; the inflater never attaches, and the
    // optional addView below does.
    View root = inflater.inflate(R.layout.widget_block_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetBlockTextBinding bind(@NonNull View rootView) {
    // The required child is looked up; if it is missing the block is left.
    int id;
    missingId: {
      id = R.id.textView;
      SimpleTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast only enforces that the root is a FrameLayout, throwing ClassCastException
      // otherwise; its result is not stored.
      FrameLayout root = (FrameLayout) rootView;
      return new WidgetBlockTextBinding(textView);
    }
    // Only one lookup exists, so reaching this line means textView was missing and the message
    // names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
