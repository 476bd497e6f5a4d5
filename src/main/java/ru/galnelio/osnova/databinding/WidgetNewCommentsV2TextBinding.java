/*
 * Binds a layout whose root is a single MaterialTextView with no required children. inflate builds
 * that view and passes it to bind, which checks only for null and then casts.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

public final class WidgetNewCommentsV2TextBinding implements ViewBinding {
  @NonNull
  private final MaterialTextView rootView;

  /**
   * The root is the whole layout, so no child fields exist.
   */
  public WidgetNewCommentsV2TextBinding(@NonNull MaterialTextView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public MaterialTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetNewCommentsV2TextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetNewCommentsV2TextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the view is attached here when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(ru.artrobot.siliconrus.R.layout.widget_new_comments_v2_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetNewCommentsV2TextBinding bind(@NonNull View rootView) {
    // No child IDs are needed, so null is the only case that is rejected before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a MaterialTextView throws ClassCastException.
    return new WidgetNewCommentsV2TextBinding((MaterialTextView) rootView);
  }
}
