/*
 * Binds the fragment_lce layout to typed fields. inflate builds the view tree and hands it to
 * bind, which casts the root to ConstraintLayout and then fetches the loading view, list, refresh
 * layout and toolbar by id. The constructor is private, so bind is the only way to get an
 * instance.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.artrobot.siliconrus.R;
import ru.galnelio.osnova.view.LCEView;
import ru.galnelio.osnova.view.widget.recyclerview.OsnovaRecyclerView;
import ru.galnelio.osnova.view.widget.srl.SwipeRefreshLayout2;
import ru.galnelio.osnova.view.widget.toolbar.OsnovaToolbar;

/**
 * Checks that R.layout.fragment_lce contains all four views and keeps them.
 */
public final class FragmentLceBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final LCEView lceView;

  public final OsnovaRecyclerView recyclerView;

  public final SwipeRefreshLayout2 swipeRefreshLayout;

  public final OsnovaToolbar toolbar;

  private FragmentLceBinding(ConstraintLayout rootView, LCEView lceView, OsnovaRecyclerView recyclerView,
      SwipeRefreshLayout2 swipeRefreshLayout, OsnovaToolbar toolbar) {
    this.rootView = rootView;
    this.lceView = lceView;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
  }

  public static FragmentLceBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent set to true with a null parent fails at addView.
   */
  public static FragmentLceBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; attaching is done separately below, before
    // any view is checked.
    View root = inflater.inflate(R.layout.fragment_lce, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentLceBinding bind(View rootView) {
    // The cast comes before any lookup, so a root of another type throws ClassCastException before
    // any id is checked.
    ConstraintLayout root = (ConstraintLayout) rootView;
    int id;
    // Any missing view breaks out so its id can be reported.
    missingId: {
      id = R.id.lceView;
      LCEView lceView = ViewBindings.findChildViewById(rootView, id);
      if (lceView == null) {
        break missingId;
      }

      // The list is found under the platform id android.R.id.list, not an app id, and is stored in
      // recyclerView.
      id = android.R.id.list;
      OsnovaRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout2 swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      OsnovaToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null views.
      return new FragmentLceBinding(root, lceView, recyclerView, swipeRefreshLayout, toolbar);
    }
    // Getting here means the block was left early, and id names the failed lookup. For example, if
    // the first three views are found, the message names R.id.toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public ConstraintLayout getRoot() {
    return this.rootView;
  }
}
