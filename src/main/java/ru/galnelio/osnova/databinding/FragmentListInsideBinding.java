/*
 * Binds fragment_list_inside, whose root is a FrameLayout holding a list and two divider views.
 * bind requires all three ids but keeps only the list and the tracking divider. The toolbarDivider
 * view is found and then dropped.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.artrobot.siliconrus.R;
import ru.galnelio.osnova.view.widget.recyclerview.OsnovaRecyclerView;
import ru.galnelio.osnova.view.widget.toolbar.ToolbarDividerView;

public final class FragmentListInsideBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final OsnovaRecyclerView list;

  public final ToolbarDividerView tracking;

  /**
   * The recyclerView parameter is stored in the field list, matching the android.R.id.list lookup
   * in bind.
   */
  public FragmentListInsideBinding(FrameLayout rootView,
      OsnovaRecyclerView recyclerView, ToolbarDividerView tracking) {
    this.rootView = rootView;
    this.list = recyclerView;
    this.tracking = tracking;
  }

  public static FragmentListInsideBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentListInsideBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. A true attachToParent with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.fragment_list_inside, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentListInsideBinding bind(View rootView) {
    int id;
    // Any missing view breaks out so its id can be reported.
    missingId: {
      id = android.R.id.list;
      OsnovaRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // This view is required even though it is not kept: without a toolbarDivider child, bind
      // throws before tracking is looked up.
      id = R.id.toolbarDivider;
      ToolbarDividerView toolbarDivider = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDivider == null) {
        break missingId;
      }

      id = R.id.tracking;
      ToolbarDividerView tracking = ViewBindings.findChildViewById(rootView, id);
      if (tracking == null) {
        break missingId;
      }

      // The root is cast only here, after all three lookups, so a root that is not a FrameLayout
      // fails last, with ClassCastException.
      return new FragmentListInsideBinding((FrameLayout) rootView, recyclerView, tracking);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public FrameLayout getRoot() {
    return this.rootView;
  }
}
