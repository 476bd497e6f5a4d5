/*
 * Binds fragment_lce_inner_home_child, whose SwipeRefreshLayout2 root contains a loading view,
 * list, notify button and divider. inflate creates the tree and calls bind, which requires five
 * ids and keeps four of the views found plus the root. rootView and swipeRefreshLayout hold the
 * same root object.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.artrobot.siliconrus.R;
import ru.galnelio.osnova.view.LCEView;
import ru.galnelio.osnova.view.widget.NotifyButton;
import ru.galnelio.osnova.view.widget.recyclerview.OsnovaRecyclerView;
import ru.galnelio.osnova.view.widget.srl.SwipeRefreshLayout2;
import ru.galnelio.osnova.view.widget.toolbar.ToolbarDividerView;

public final class FragmentLceInnerHomeChildBinding implements ViewBinding {
  public final SwipeRefreshLayout2 rootView;

  public final LCEView lceView;

  public final OsnovaRecyclerView recyclerView;

  public final NotifyButton notifyButton;

  public final SwipeRefreshLayout2 swipeRefreshLayout;

  public final ToolbarDividerView toolbarDividerView;

  /**
   * Unlike bind, this constructor accepts any views, including nulls, and does not check that
   * rootView and swipeRefreshLayout are the same object.
   */
  public FragmentLceInnerHomeChildBinding(SwipeRefreshLayout2 rootView,
      LCEView lceView, OsnovaRecyclerView recyclerView,
      NotifyButton notifyButton, SwipeRefreshLayout2 swipeRefreshLayout,
      ToolbarDividerView toolbarDividerView) {
    this.rootView = rootView;
    this.lceView = lceView;
    this.recyclerView = recyclerView;
    this.notifyButton = notifyButton;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbarDividerView = toolbarDividerView;
  }

  public static FragmentLceInnerHomeChildBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching with a null parent throws at addView. Otherwise the view is attached before bind
   * checks it.
   */
  public static FragmentLceInnerHomeChildBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_lce_inner_home_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentLceInnerHomeChildBinding bind(View rootView) {
    int id;
    // Any missing view breaks out so its id can be reported.
    missingId: {
      // The content FrameLayout is required but discarded after the check.
      id = android.R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.lceView;
      LCEView lceView = ViewBindings.findChildViewById(rootView, id);
      if (lceView == null) {
        break missingId;
      }

      id = android.R.id.list;
      OsnovaRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // notifyButton is looked up after the list, so when both are missing the message names
      // android.R.id.list.
      id = R.id.notifyButton;
      NotifyButton notifyButton = ViewBindings.findChildViewById(rootView, id);
      if (notifyButton == null) {
        break missingId;
      }

      // The cast replaces a lookup, so a root that is not a SwipeRefreshLayout2 throws
      // ClassCastException here, before the divider id is checked.
      SwipeRefreshLayout2 swipeRefreshLayout = (SwipeRefreshLayout2) rootView;

      id = R.id.toolbarDividerView;
      ToolbarDividerView toolbarDividerView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDividerView == null) {
        break missingId;
      }

      return new FragmentLceInnerHomeChildBinding((SwipeRefreshLayout2) rootView, lceView,
          recyclerView, notifyButton, swipeRefreshLayout, toolbarDividerView);
    }
    // id is the first id whose lookup returned null, turned into its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public SwipeRefreshLayout2 getRoot() {
    return this.rootView;
  }
}
