/*
 * Binds a drawer layout whose root holds one required RecyclerView, found under the platform ID
 * android.R.id.list rather than an ID from the app's own R.
 */
package ru.galnelio.osnova.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps the root and the list. bind casts the root to
 * ConstraintLayout.
 */
public final class FragmentDrawerBinding {
  public final ConstraintLayout rootView;

  public final RecyclerView list;

  private FragmentDrawerBinding(ConstraintLayout rootView, RecyclerView list) {
    this.rootView = rootView;
    this.list = list;
  }

  public static FragmentDrawerBinding bind(View rootView) {
    int id;
    missingId: {
      id = android.R.id.list;
      RecyclerView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      return new FragmentDrawerBinding((ConstraintLayout) rootView, list);
    }
    // Reached only when list is null; id is still android.R.id.list, so the message names that
    // platform ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public ConstraintLayout getRoot() {
    return this.rootView;
  }
}
