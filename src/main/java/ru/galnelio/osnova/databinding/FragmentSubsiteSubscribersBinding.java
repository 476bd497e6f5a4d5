/*
 * Binds fragment_subsite_subscribers to its ConstraintLayout root, an OsnovaRecyclerView at id
 * recycler, a SwipeRefreshLayout2 and a SimpleToolbar. bind looks these up in the order recycler,
 * swipeRefreshLayout, toolbar. It stops at the first absent one with a NullPointerException that
 * names it, and casts the root only after all three are found. inflate just creates the tree and
 * passes it to bind.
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
import ru.galnelio.osnova.view.widget.recyclerview.OsnovaRecyclerView;
import ru.galnelio.osnova.view.widget.srl.SwipeRefreshLayout2;

public final class FragmentSubsiteSubscribersBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final OsnovaRecyclerView recycler;

  @NonNull
  public final SwipeRefreshLayout2 swipeRefreshLayout;

  @NonNull
  public final SimpleToolbar toolbar;

  public FragmentSubsiteSubscribersBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull OsnovaRecyclerView recycler, @NonNull SwipeRefreshLayout2 swipeRefreshLayout,
      @NonNull SimpleToolbar toolbar) {
    this.rootLayout = rootLayout;
    this.recycler = recycler;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentSubsiteSubscribersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubsiteSubscribersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params to the inflater; the manual addView requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_subsite_subscribers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubsiteSubscribersBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so if only the toolbar is missing, the error names
    // R.id.toolbar.
    missingId: {
      id = R.id.recycler;
      // findChildViewById is generic, so a view at this id that is not an OsnovaRecyclerView fails
      // with a ClassCastException rather than with the missing-view error.
      OsnovaRecyclerView recycler = ViewBindings.findChildViewById(rootView, R.id.recycler);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout2 swipeRefreshLayout = ViewBindings.findChildViewById(rootView, R.id.swipeRefreshLayout);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      SimpleToolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only after all three children are found, so missing children are reported
      // before a wrong root type.
      return new FragmentSubsiteSubscribersBinding((ConstraintLayout) rootView, recycler,
          swipeRefreshLayout, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
