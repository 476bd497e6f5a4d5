/*
 * Binds the listitem_end layout, which has a FrameLayout root and no looked-up children, so the
 * binding holds only that root.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.artrobot.siliconrus.R;

public final class ListitemEndBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public ListitemEndBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemEndBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; otherwise addView on it throws.
   */
  @NonNull
  public static ListitemEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_end, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemEndBinding bind(@NonNull View rootView) {
    // A null root throws with the message rootView; a non-null root that is not a FrameLayout
    // throws ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ListitemEndBinding((FrameLayout) rootView);
  }
}
