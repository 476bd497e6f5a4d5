/*
 * Binds the listitem_chat_date layout, whose root is itself a MaterialTextView with no children to
 * look up; inflate builds it and bind wraps the root.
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

public final class ListitemChatDateBinding implements ViewBinding {
  /**
   * The root view of the inflated layout, returned by {@link #getRoot()}.
   */
  @NonNull
  public final MaterialTextView rootView;

  /**
   * Same object as rootView; bind passes the root for both.
   */
  @NonNull
  public final MaterialTextView rootLayout;

  public ListitemChatDateBinding(@NonNull final MaterialTextView rootView,
      @NonNull final MaterialTextView rootLayout) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public MaterialTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemChatDateBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemChatDateBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Parent supplies the layout params; attaching happens only through addView and needs a
    // non-null parent.
    final View root = inflater.inflate(R.layout.listitem_chat_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemChatDateBinding bind(@NonNull final View rootView) {
    // A null root would pass both casts unchanged, so this check is what stops a binding with null
    // fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a MaterialTextView.
    return new ListitemChatDateBinding((MaterialTextView) rootView, (MaterialTextView) rootView);
  }
}
