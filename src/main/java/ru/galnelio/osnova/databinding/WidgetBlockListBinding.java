/*
 * Binds a layout whose root is a LinearLayoutCompat with no required children, so binding reduces
 * to a cast of the root. The same root object fills both rootView and listLayout, letting callers
 * reach it under either name.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import ru.artrobot.siliconrus.R;

public final class WidgetBlockListBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  /** The root itself, which carries the id listLayout. */
  @NonNull
  public final LinearLayoutCompat listLayout;

  public WidgetBlockListBinding(@NonNull LinearLayoutCompat rootView) {
    this.rootView = rootView;
    // Both fields refer to one object, so changes made through listLayout act on the root.
    this.listLayout = rootView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetBlockListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetBlockListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_block_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetBlockListBinding bind(@NonNull View rootView) {
    // Without this check a null would pass the cast below unchanged and end up in both @NonNull
    // fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class throws ClassCastException here.
    return new WidgetBlockListBinding((LinearLayoutCompat) rootView);
  }
}
