/*
 * Binds the listitem_divider layout: a FrameLayout root holding one required child with id
 * dividerView. bind checks that this child exists and exposes the root twice, as rootView and
 * rootLayout.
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

public final class ListitemDividerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View dividerView;

  /**
   * Same FrameLayout instance as rootView, taken from the cast in bind.
   */
  @NonNull
  public final FrameLayout rootLayout;

  public ListitemDividerBinding(@NonNull FrameLayout rootView, @NonNull View dividerView,
      @NonNull FrameLayout rootLayout) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Requires a non-null parent when attachToParent is true, since the view is added with
   * parent.addView after inflation.
   */
  @NonNull
  public static ListitemDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemDividerBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this labeled block with break skips the return and goes to the exception, with id
    // still set to R.id.dividerView.
    missingId: {
      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a FrameLayout; it runs only
      // after dividerView was found.
      FrameLayout rootLayout = (FrameLayout) rootView;

      return new ListitemDividerBinding((FrameLayout) rootView, dividerView, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
