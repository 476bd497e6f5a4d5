/*
 * Wraps the listitem_loader layout, whose FrameLayout root is the only view held. Because bind
 * looks up no children, any FrameLayout is accepted, and the only failures are a null root or a
 * root of another type.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import ru.artrobot.siliconrus.R;

/**
 * The root is the only bound view; the progress bar inside it has no id.
 */
public final class ListitemLoaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ListitemLoaderBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemLoaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The returned view is the inflated root, not parent, since attachToRoot is false.
    View root = inflater.inflate(R.layout.listitem_loader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemLoaderBinding bind(@NonNull View rootView) {
    // A cast of null would succeed, so this check is what rejects a null root, with a
    // NullPointerException whose message is rootView.
    Objects.requireNonNull(rootView, "rootView");

    return new ListitemLoaderBinding((FrameLayout) rootView);
  }
}
