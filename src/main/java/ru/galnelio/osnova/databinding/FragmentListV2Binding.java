/*
 * Binds fragment_list_v2, a CoordinatorLayout screen with an app bar, a refreshable list, a
 * scroll-to-top button, a state view and a toolbar with search views. inflate builds the tree and
 * passes it to bind, which looks up each required view in a fixed order and builds the binding
 * only when all are present. Fields are public and final, and the root is cast to
 * CoordinatorLayout only when the binding is built.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;
import ru.galnelio.osnova.view.widget.OsnovaEditText;
import ru.galnelio.osnova.view.widget.ScrollTopButton;
import ru.galnelio.osnova.view.widget.StateView2;
import ru.galnelio.osnova.view.widget.recyclerview.OsnovaRecyclerView;
import ru.galnelio.osnova.view.widget.srl.SwipeRefreshLayout2;
import ru.galnelio.osnova.view.widget.toolbar.OsnovaToolbar;
import ru.galnelio.osnova.view.widget.toolbar.ToolbarDividerView;

public final class FragmentListV2Binding implements ViewBinding {
  /**
   * The same object that getRoot returns. It is typed as CoordinatorLayout because of the cast in
   * bind.
   */
  public final CoordinatorLayout rootView;

  /**
   * Filled from the view with id android.R.id.list.
   */
  public final OsnovaRecyclerView list;

  /**
   * Holds the SwipeRefreshLayout2 found under R.id.refresh.
   */
  public final SwipeRefreshLayout2 refresh;

  public final ScrollTopButton scrollTopButton;

  /**
   * Holds the StateView2 found under R.id.stateViewContainer.
   */
  public final StateView2 stateViewContainer;

  public final OsnovaToolbar toolbar;

  public final ToolbarDividerView toolbarDivider;

  public final MaterialCardView toolbarSearch;

  public final AppCompatImageView toolbarSearchCancel;

  public final OsnovaEditText toolbarSearchEditText;

  public final MaterialTextView toolbarSearchTextView;

  /**
   * Parameter names differ from field names: recyclerView becomes list, refreshLayout becomes
   * refresh, and stateView becomes stateViewContainer. No checks are done here, so nulls passed
   * directly end up in the fields.
   */
  public FragmentListV2Binding(CoordinatorLayout rootView,
      OsnovaRecyclerView recyclerView, SwipeRefreshLayout2 refreshLayout,
      ScrollTopButton scrollTopButton, StateView2 stateView, OsnovaToolbar toolbar,
      ToolbarDividerView toolbarDivider, MaterialCardView toolbarSearch,
      AppCompatImageView toolbarSearchCancel,
      OsnovaEditText toolbarSearchEditText,
      MaterialTextView toolbarSearchTextView) {
    this.rootView = rootView;
    this.list = recyclerView;
    this.refresh = refreshLayout;
    this.scrollTopButton = scrollTopButton;
    this.stateViewContainer = stateView;
    this.toolbar = toolbar;
    this.toolbarDivider = toolbarDivider;
    this.toolbarSearch = toolbarSearch;
    this.toolbarSearchCancel = toolbarSearchCancel;
    this.toolbarSearchEditText = toolbarSearchEditText;
    this.toolbarSearchTextView = toolbarSearchTextView;
  }

  public static FragmentListV2Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attachToRoot false gives the root layout params for that parent. The
   * manual addView then attaches it before bind runs, so a failed bind leaves the view attached.
   */
  public static FragmentListV2Binding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_list_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Twelve ids are required, but only eleven views are kept. appbar and toolbarSearchIcon are checked
   * for presence and then dropped. The first missing id in this order is the one named in the
   * exception.
   */
  public static FragmentListV2Binding bind(View rootView) {
    int id;
    // Any missing view breaks out so its id can be reported.
    missingId: {
      // The app bar is checked first, so if the layout lacks it the error names R.id.appbar even
      // when other views are also missing.
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = android.R.id.list;
      OsnovaRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh;
      SwipeRefreshLayout2 refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.scrollTopButton;
      ScrollTopButton scrollTopButton = ViewBindings.findChildViewById(rootView, id);
      if (scrollTopButton == null) {
        break missingId;
      }

      id = R.id.stateViewContainer;
      StateView2 stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      OsnovaToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarDivider;
      ToolbarDividerView toolbarDivider = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDivider == null) {
        break missingId;
      }

      id = R.id.toolbarSearch;
      MaterialCardView toolbarSearch = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSearch == null) {
        break missingId;
      }

      id = R.id.toolbarSearchCancel;
      AppCompatImageView toolbarSearchCancel = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSearchCancel == null) {
        break missingId;
      }

      id = R.id.toolbarSearchEditText;
      OsnovaEditText toolbarSearchEditText = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSearchEditText == null) {
        break missingId;
      }

      // The icon is looked up between the edit text and the text view, so a missing icon is
      // reported ahead of a missing toolbarSearchTextView.
      id = R.id.toolbarSearchIcon;
      AppCompatImageView toolbarSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSearchIcon == null) {
        break missingId;
      }

      id = R.id.toolbarSearchTextView;
      MaterialTextView toolbarSearchTextView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSearchTextView == null) {
        break missingId;
      }

      // The CoordinatorLayout cast runs last, after all twelve lookups succeed. A root of another
      // type throws ClassCastException instead of the missing-view exception.
      return new FragmentListV2Binding((CoordinatorLayout) rootView, recyclerView, refreshLayout,
          scrollTopButton, stateView, toolbar, toolbarDivider, toolbarSearch, toolbarSearchCancel,
          toolbarSearchEditText, toolbarSearchTextView);
    }
    // id is still the one whose lookup failed, so the message carries its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Returns the root passed to the constructor, which may be null for an instance built directly.
   */
  @Override
  public CoordinatorLayout getRoot() {
    return this.rootView;
  }
}
