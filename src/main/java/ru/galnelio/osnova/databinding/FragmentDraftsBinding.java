/*
 * Binds fragment_drafts, a ConstraintLayout root holding a toolbar, an LCEView, a
 * SwipeRefreshLayout2 and an OsnovaRecyclerView. bind stores all four views it looks up. It throws
 * NullPointerException naming the first one missing, in the order lceView, list,
 * swipeRefreshLayout, toolbar.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.artrobot.siliconrus.R;
import ru.galnelio.core_common.view.toolbar.SimpleToolbar;
import ru.galnelio.osnova.view.LCEView;
import ru.galnelio.osnova.view.widget.recyclerview.OsnovaRecyclerView;
import ru.galnelio.osnova.view.widget.srl.SwipeRefreshLayout2;

public final class FragmentDraftsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LCEView lceView;

  /**
   * Bound through the platform ID android.R.id.list.
   */
  @NonNull
  public final OsnovaRecyclerView list;

  @NonNull
  public final SwipeRefreshLayout2 swipeRefreshLayout;

  @NonNull
  public final SimpleToolbar toolbar;

  /**
   * Arguments are stored unchanged; bind passes them in field order after every lookup succeeds.
   */
  public FragmentDraftsBinding(@NonNull ConstraintLayout rootView, @NonNull LCEView lceView,
      @NonNull OsnovaRecyclerView list, @NonNull SwipeRefreshLayout2 swipeRefreshLayout,
      @NonNull SimpleToolbar toolbar) {
    this.rootView = rootView;
    this.lceView = lceView;
    this.list = list;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDraftsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDraftsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root rather than parent, so bind receives the
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.fragment_drafts, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDraftsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      LCEView lceView = ViewBindings.findChildViewById(rootView, R.id.lceView);
      if (lceView == null) {
        id = R.id.lceView;
        break missingId;
      }

      // A platform ID, so a missing list is reported as android:id/list.
      OsnovaRecyclerView list = ViewBindings.findChildViewById(rootView, android.R.id.list);
      if (list == null) {
        id = android.R.id.list;
        break missingId;
      }

      SwipeRefreshLayout2 swipeRefreshLayout = ViewBindings.findChildViewById(rootView, R.id.swipeRefreshLayout);
      if (swipeRefreshLayout == null) {
        id = R.id.swipeRefreshLayout;
        break missingId;
      }

      SimpleToolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        id = R.id.toolbar;
        break missingId;
      }

      // The cast runs only after all four lookups pass, and throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new FragmentDraftsBinding((ConstraintLayout) rootView, lceView, list,
          swipeRefreshLayout, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // With swipeRefreshLayout and toolbar both absent, the message names swipeRefreshLayout, the
    // earlier lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
