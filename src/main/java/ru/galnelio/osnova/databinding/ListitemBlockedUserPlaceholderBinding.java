/*
 * Wraps the root of the listitem_blocked_user_placeholder layout as a LinearLayout; inflate builds
 * the tree and bind only checks the root, since no child view is looked up or exposed.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.artrobot.siliconrus.R;

public final class ListitemBlockedUserPlaceholderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ListitemBlockedUserPlaceholderBinding(@NonNull final LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemBlockedUserPlaceholderBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemBlockedUserPlaceholderBinding inflate(@NonNull final LayoutInflater inflater,
                                                              @Nullable final ViewGroup parent, final boolean attachToParent) {
    // If attachToParent is true, parent must be non-null for addView.
    final View root = inflater.inflate(R.layout.listitem_blocked_user_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemBlockedUserPlaceholderBinding bind(@NonNull final View rootView) {
    // Casting null does not throw, so without this check a binding with a null root would be
    // returned; there is no missing-id path because no child is required.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ListitemBlockedUserPlaceholderBinding((LinearLayout) rootView);
  }
}
