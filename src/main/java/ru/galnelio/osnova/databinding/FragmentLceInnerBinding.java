/*
 * Binds fragment_lce_inner, whose root is itself a SwipeRefreshLayout2. bind checks four child
 * ids, then keeps the loading view, list and divider together with the root. The root is stored
 * twice, as rootView and as swipeRefreshLayout, so both fields point to the same object, and
 * getRoot returns it.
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
import ru.galnelio.osnova.view.widget.recyclerview.OsnovaRecyclerView;
import ru.galnelio.osnova.view.widget.srl.SwipeRefreshLayout2;
import ru.galnelio.osnova.view.widget.toolbar.ToolbarDividerView;

public final class FragmentLceInnerBinding implements ViewBinding {
  public final SwipeRefreshLayout2 rootView;

  public final LCEView lceView;

  public final OsnovaRecyclerView recyclerView;

  public final SwipeRefreshLayout2 swipeRefreshLayout;

  public final ToolbarDividerView toolbarDividerView;

  /**
   * No checks happen here. Callers that use this constructor directly can pass different objects
   * for rootView and swipeRefreshLayout, which bind never does.
   */
  public FragmentLceInnerBinding(SwipeRefreshLayout2 rootView, LCEView lceView,
      OsnovaRecyclerView recyclerView, SwipeRefreshLayout2 swipeRefreshLayout,
      ToolbarDividerView toolbarDividerView) {
    this.rootView = rootView;
    this.lceView = lceView;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbarDividerView = toolbarDividerView;
  }

  public static FragmentLceInnerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentLceInnerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params. Attaching happens below, before bind validates the
    // tree.
    View root = inflater.inflate(R.layout.fragment_lce_inner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentLceInnerBinding bind(View rootView) {
    int id;
    // Any missing view breaks out so its id can be reported.
    missingId: {
      // android.R.id.content must exist under the root for binding to succeed, but the FrameLayout
      // found is not kept in any field.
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

      // No lookup here: the root is cast. A root of another type throws ClassCastException after
      // the first three ids are found and before toolbarDividerView is checked.
      SwipeRefreshLayout2 swipeRefreshLayout = (SwipeRefreshLayout2) rootView;

      id = R.id.toolbarDividerView;
      ToolbarDividerView toolbarDividerView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDividerView == null) {
        break missingId;
      }

      return new FragmentLceInnerBinding((SwipeRefreshLayout2) rootView, lceView, recyclerView,
          swipeRefreshLayout, toolbarDividerView);
    }
    // id is the last id assigned. For example, if the first lookup fails, it is
    // android.R.id.content, and getResourceName turns it into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public SwipeRefreshLayout2 getRoot() {
    return this.rootView;
  }
}
