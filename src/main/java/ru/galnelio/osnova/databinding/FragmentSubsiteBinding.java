/*
 * Binds fragment_subsite, whose root is a SwipeRefreshLayout2, to typed fields for the app bar,
 * tabs, pager, toolbar, add-post button and subsite views. It also holds a nested
 * WidgetStaticMockBlogBinding for the view with id blogMockView. bind looks up each id in turn and
 * binds the nested layout as soon as its root is found. It throws a NullPointerException naming
 * the first missing id. The root view is exposed twice, once as the root and once as
 * swipeRefreshLayout.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;

import ru.artrobot.siliconrus.R;
import ru.galnelio.core_common.view.toolbar.SimpleToolbar;
import ru.galnelio.feature_subsite.view.SubsiteView;
import ru.galnelio.osnova.view.widget.srl.SwipeRefreshLayout2;

public final class FragmentSubsiteBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView addPostButton;

  @NonNull
  public final ImageView addPostButtonIcon;

  @NonNull
  public final SwipeRefreshLayout2 rootSwipeRefreshLayout;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Holds a nested binding built from the view with id blogMockView rather than that view itself,
   * so its children are reached through this object.
   */
  @NonNull
  public final WidgetStaticMockBlogBinding blogMockView;

  @NonNull
  public final SubsiteView subsiteView;

  @NonNull
  public final FrameLayout subsiteViewContainer;

  /**
   * bind fills this from the same object as rootSwipeRefreshLayout, so both fields refer to the
   * root view.
   */
  @NonNull
  public final SwipeRefreshLayout2 swipeRefreshLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final SimpleToolbar toolbar;

  @NonNull
  public final View toolbarCover;

  @NonNull
  public final ViewPager2 viewPager;

  public FragmentSubsiteBinding(@NonNull SwipeRefreshLayout2 rootSwipeRefreshLayout,
      @NonNull MaterialCardView addPostButton, @NonNull ImageView addPostButtonIcon,
      @NonNull AppBarLayout appBar, @NonNull WidgetStaticMockBlogBinding blogMockView,
      @NonNull SubsiteView subsiteView, @NonNull FrameLayout subsiteViewContainer,
      @NonNull SwipeRefreshLayout2 swipeRefreshLayout, @NonNull TabLayout tabLayout,
      @NonNull SimpleToolbar toolbar, @NonNull View toolbarCover, @NonNull ViewPager2 viewPager) {
    this.rootSwipeRefreshLayout = rootSwipeRefreshLayout;
    this.addPostButton = addPostButton;
    this.addPostButtonIcon = addPostButtonIcon;
    this.appBar = appBar;
    this.blogMockView = blogMockView;
    this.subsiteView = subsiteView;
    this.subsiteViewContainer = subsiteViewContainer;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.toolbarCover = toolbarCover;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout2 getRoot() {
    return rootSwipeRefreshLayout;
  }

  @NonNull
  public static FragmentSubsiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubsiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent for layout params only; attaching happens by hand afterwards and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_subsite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubsiteBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so a break leaves it on the first missing view. For
    // example, it is R.id.tabLayout if the tabs are absent.
    missingId: {
      id = R.id.addPostButton;
      MaterialCardView addPostButton = ViewBindings.findChildViewById(rootView, R.id.addPostButton);
      if (addPostButton == null) {
        break missingId;
      }

      id = R.id.addPostButtonIcon;
      ImageView addPostButtonIcon = ViewBindings.findChildViewById(rootView, R.id.addPostButtonIcon);
      if (addPostButtonIcon == null) {
        break missingId;
      }

      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, R.id.appBar);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.blogMockView;
      View blogMockView = ViewBindings.findChildViewById(rootView, R.id.blogMockView);
      if (blogMockView == null) {
        break missingId;
      }
      // The nested binding is created right after its root is found. Anything thrown by
      // WidgetStaticMockBlogBinding.bind therefore propagates before the later lookups run.
      WidgetStaticMockBlogBinding binding_blogMockView = WidgetStaticMockBlogBinding.bind(blogMockView);

      // collapseUPS, coordinatorContainer, linearLayout and rootLayout must exist for bind to
      // succeed, but none of them is kept in a field.
      id = R.id.collapseUPS;
      CollapsingToolbarLayout collapseUPS = ViewBindings.findChildViewById(rootView, R.id.collapseUPS);
      if (collapseUPS == null) {
        break missingId;
      }

      id = R.id.coordinatorContainer;
      CoordinatorLayout coordinatorContainer = ViewBindings.findChildViewById(rootView, R.id.coordinatorContainer);
      if (coordinatorContainer == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, R.id.linearLayout);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      FrameLayout rootLayout = ViewBindings.findChildViewById(rootView, R.id.rootLayout);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.subsiteView;
      SubsiteView subsiteView = ViewBindings.findChildViewById(rootView, R.id.subsiteView);
      if (subsiteView == null) {
        break missingId;
      }

      id = R.id.subsiteViewContainer;
      FrameLayout subsiteViewContainer = ViewBindings.findChildViewById(rootView, R.id.subsiteViewContainer);
      if (subsiteViewContainer == null) {
        break missingId;
      }

      // This cast sits between lookups. A root that is not a SwipeRefreshLayout2 throws a
      // ClassCastException here, after the checks above but before tabLayout, toolbar,
      // toolbarCover and viewPager are looked up.
      SwipeRefreshLayout2 rootSwipeRefreshLayout = (SwipeRefreshLayout2) rootView;

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, R.id.tabLayout);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      SimpleToolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarCover;
      View toolbarCover = ViewBindings.findChildViewById(rootView, R.id.toolbarCover);
      if (toolbarCover == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, R.id.viewPager);
      if (viewPager == null) {
        break missingId;
      }

      // rootSwipeRefreshLayout fills both the root argument and the swipeRefreshLayout argument.
      return new FragmentSubsiteBinding(rootSwipeRefreshLayout, addPostButton, addPostButtonIcon,
          appBar, binding_blogMockView, subsiteView, subsiteViewContainer, rootSwipeRefreshLayout,
          tabLayout, toolbar, toolbarCover, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
