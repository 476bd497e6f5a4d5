/*
 * Binds a list screen layout. bind finds the app bar, list, refresh container and toolbar by id in
 * that order and throws on the first one that is absent. The resulting object exposes the list,
 * the refresh container and the toolbar; the app bar is required but not kept.
 */
package ru.galnelio.osnova.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import ru.artrobot.siliconrus.R;
import ru.galnelio.osnova.view.widget.srl.SwipeRefreshLayout2;
import ru.galnelio.osnova.view.widget.toolbar.OsnovaToolbar;

public final class FragmentListBinding {
  /**
   * This field is public and is also returned by getRoot; it holds the view passed to bind.
   */
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout2 refresh;

  @NonNull
  public final OsnovaToolbar toolbar;

  private FragmentListBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull RecyclerView list, @NonNull SwipeRefreshLayout2 refresh,
      @NonNull OsnovaToolbar toolbar) {
    this.rootView = rootView;
    // The constructor parameter list becomes the field recyclerView, so the field name differs
    // from the id it was found under.
    this.recyclerView = list;
    this.refresh = refresh;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentListBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      // The list is found under the platform id android.R.id.list, not an app-defined id.
      id = android.R.id.list;
      RecyclerView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.refresh;
      SwipeRefreshLayout2 refresh = rootView.findViewById(id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      OsnovaToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentListBinding((ConstraintLayout) rootView, appbar, list, refresh, toolbar);
    }
    // The message names the first id whose lookup returned null, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public ConstraintLayout getRoot() {
    return this.rootView;
  }
}
