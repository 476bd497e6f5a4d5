/*
 * Binds a layout that is a single TextView with no children, so the binding holds only that root
 * and exposes it both as a public field and through getRoot. bind does nothing but a null check
 * and a cast.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.artrobot.siliconrus.R;

public final class WidgetBlockNestedEmbedBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public WidgetBlockNestedEmbedBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetBlockNestedEmbedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetBlockNestedEmbedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_block_nested_embed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetBlockNestedEmbedBinding bind(@NonNull View rootView) {
    // A null root would otherwise pass the cast and be stored in a @NonNull field.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException here.
    return new WidgetBlockNestedEmbedBinding((TextView) rootView);
  }
}
