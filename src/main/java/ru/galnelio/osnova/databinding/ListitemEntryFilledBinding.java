/*
 * Binds the listitem_entry_filled row, whose root is a MaterialCardView with no child views
 * exposed, so bind only checks the root and casts it.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.card.MaterialCardView;

import ru.artrobot.siliconrus.R;

public final class ListitemEntryFilledBinding {
  @NonNull
  private final MaterialCardView rootView;

  private ListitemEntryFilledBinding(@NonNull MaterialCardView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemEntryFilledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_entry_filled, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemEntryFilledBinding bind(@NonNull View rootView) {
    // With no child lookups that could fail, this explicit check is the only guard; a null root
    // throws a NullPointerException whose message is the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout root must be a MaterialCardView, or this cast throws ClassCastException.
    return new ListitemEntryFilledBinding((MaterialCardView) rootView);
  }
}
