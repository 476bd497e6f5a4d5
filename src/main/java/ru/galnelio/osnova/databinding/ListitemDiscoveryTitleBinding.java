/*
 * Binds the listitem_discovery_title layout, whose root is itself a MaterialTextView, so no child
 * lookups are made.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;

public final class ListitemDiscoveryTitleBinding implements ViewBinding {
  @NonNull
  public final MaterialTextView rootView;

  /**
   * Same object as rootView; both fields refer to the layout's root text view.
   */
  @NonNull
  public final MaterialTextView rootTextView;

  public ListitemDiscoveryTitleBinding(@NonNull MaterialTextView rootView,
      @NonNull MaterialTextView rootTextView) {
    this.rootView = rootView;
    this.rootTextView = rootTextView;
  }

  @Override
  @NonNull
  public MaterialTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemDiscoveryTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated against parent but not attached by the inflater. Attaching, when asked,
   * is done by addView, which needs parent to be non-null.
   */
  @NonNull
  public static ListitemDiscoveryTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_discovery_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemDiscoveryTitleBinding bind(@NonNull View rootView) {
    // A null root is rejected with the message rootView; a non-null root of another type fails the
    // cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    MaterialTextView rootTextView = (MaterialTextView) rootView;

    return new ListitemDiscoveryTitleBinding((MaterialTextView) rootView, rootTextView);
  }
}
