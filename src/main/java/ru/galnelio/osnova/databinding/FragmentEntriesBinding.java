/*
 * Binds a list screen whose root is a StateView2 containing the recycler, a notify button, a
 * swipe-refresh layout and a toolbar divider. bind looks up those four children, uses the root
 * itself as the state view, and throws naming the first child it cannot find.
 */
package ru.galnelio.osnova.databinding;

import android.view.View;

import ru.artrobot.siliconrus.R;
import ru.galnelio.osnova.view.widget.NotifyButton;
import ru.galnelio.osnova.view.widget.StateView2;
import ru.galnelio.osnova.view.widget.recyclerview.OsnovaRecyclerView;
import ru.galnelio.osnova.view.widget.srl.SwipeRefreshLayout2;
import ru.galnelio.osnova.view.widget.toolbar.ToolbarDividerView;

/**
 * The root view is itself the StateView2 exposed as stateView and as getRoot.
 */
public final class FragmentEntriesBinding {
  public final StateView2 rootView;

  public final OsnovaRecyclerView recyclerView;

  public final NotifyButton notifyButton;

  public final SwipeRefreshLayout2 refresh;

  public final StateView2 stateView;

  public final ToolbarDividerView toolbarDivider;

  private FragmentEntriesBinding(StateView2 rootView,
      OsnovaRecyclerView recyclerView, NotifyButton notifyButton,
      SwipeRefreshLayout2 refresh, StateView2 stateView,
      ToolbarDividerView toolbarDivider) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.notifyButton = notifyButton;
    this.refresh = refresh;
    this.stateView = stateView;
    this.toolbarDivider = toolbarDivider;
  }

  public static FragmentEntriesBinding bind(View rootView) {
    int id;
    missingId: {
      // The recycler uses the platform ID android.R.id.list and must be an OsnovaRecyclerView; a
      // plain RecyclerView under this ID would throw a ClassCastException.
      id = android.R.id.list;
      OsnovaRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.notifyButton;
      NotifyButton notifyButton = rootView.findViewById(id);
      if (notifyButton == null) {
        break missingId;
      }

      id = R.id.refresh;
      SwipeRefreshLayout2 refresh = rootView.findViewById(id);
      if (refresh == null) {
        break missingId;
      }

      // There is no lookup and no null check here: the root is cast directly, so id does not
      // change, and a root of another type throws a ClassCastException before toolbarDivider is
      // checked.
      StateView2 stateView = (StateView2) rootView;

      id = R.id.toolbarDivider;
      ToolbarDividerView toolbarDivider = rootView.findViewById(id);
      if (toolbarDivider == null) {
        break missingId;
      }

      // rootView and stateView receive the same object.
      return new FragmentEntriesBinding((StateView2) rootView, recyclerView, notifyButton, refresh,
          stateView, toolbarDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public StateView2 getRoot() {
    return this.rootView;
  }
}
