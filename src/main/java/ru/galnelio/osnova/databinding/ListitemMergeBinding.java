/*
 * Wraps the listitem_merge layout, whose LinearLayoutCompat root is the only view held. getRoot
 * returns it with that type, so callers can add child views without a cast. bind checks for null
 * and casts, with no child lookups.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import ru.artrobot.siliconrus.R;

/**
 * The root is the only bound view: a vertical list that MergeListItem fills with its items' views.
 */
public final class ListitemMergeBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  private ListitemMergeBinding(@NonNull LinearLayoutCompat rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemMergeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemMergeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives layout params only. Attaching is a separate addView, so the returned view is
    // the root, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.listitem_merge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemMergeBinding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");

    return new ListitemMergeBinding((LinearLayoutCompat) rootView);
  }
}
