/*
 * Binds the listitem_space layout, which exposes only its root View. No child ids are looked up,
 * and nothing casts the root, so a root of any view type is accepted.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.artrobot.siliconrus.R;

public final class ListitemSpaceBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  public ListitemSpaceBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.listitem_space, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemSpaceBinding bind(@NonNull View rootView) {
    // Fails at once on a null root instead of returning a binding whose only field is null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ListitemSpaceBinding(rootView);
  }
}
