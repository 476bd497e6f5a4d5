/*
 * Binds the filters layout: bind checks for the app bar, the list and the toolbar by id, then
 * keeps the root, the list and the toolbar for screen code to use.
 */
package ru.galnelio.osnova.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import ru.artrobot.siliconrus.R;
import ru.galnelio.osnova.view.widget.toolbar.OsnovaToolbar;

/**
 * Keeps the root, the list and the toolbar. bind still requires the app bar to exist
 * and the root to be a ConstraintLayout.
 */
public final class FragmentFiltersBinding {
  /**
   * This field is public and is also returned by getRoot; both give the same view that bind
   * received.
   */
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final OsnovaToolbar toolbar;

  private FragmentFiltersBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull RecyclerView list, @NonNull OsnovaToolbar toolbar) {
    this.rootView = rootView;
    // The view found under android.R.id.list is exposed under the name recyclerView.
    this.recyclerView = list;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentFiltersBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      // This lookup uses the platform id, not an app id, so the layout must declare the list as
      // @android:id/list.
      id = android.R.id.list;
      RecyclerView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.toolbar;
      OsnovaToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast happens only after all three lookups succeed.
      return new FragmentFiltersBinding((ConstraintLayout) rootView, appbar, list, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public ConstraintLayout getRoot() {
    return this.rootView;
  }
}
