/*
 * Binds a tabbed screen: bind checks that the root contains an app bar, a StateView2, tabs, a
 * toolbar and a view pager, and wraps them in a FragmentTabsBinding. The app bar is checked but
 * not kept. The first missing id stops the lookups and is reported in a NullPointerException.
 */
package ru.galnelio.osnova.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;

import ru.artrobot.siliconrus.R;
import ru.galnelio.osnova.view.widget.StateView2;
import ru.galnelio.osnova.view.widget.toolbar.OsnovaTabs;
import ru.galnelio.osnova.view.widget.toolbar.OsnovaToolbar;
import ru.galnelio.osnova.view.widget.viewpager.OsnovaViewPager;

public final class FragmentTabsBinding {
  /**
   * Public as well as returned by getRoot, so callers can read the root either way. It holds the
   * same ConstraintLayout that was passed to bind.
   */
  public final ConstraintLayout rootView;

  @NonNull
  public final StateView2 stateView;

  @NonNull
  public final OsnovaTabs tabs;

  @NonNull
  public final OsnovaToolbar toolbar;

  @NonNull
  public final OsnovaViewPager viewPager;

  /**
   * appbar is accepted but never assigned, so it is reachable only through the view tree, not
   * through this binding.
   */
  private FragmentTabsBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull StateView2 stateView, @NonNull OsnovaTabs tabs, @NonNull OsnovaToolbar toolbar,
      @NonNull OsnovaViewPager viewPager) {
    this.rootView = rootView;
    this.stateView = stateView;
    this.tabs = tabs;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @NonNull
  public static FragmentTabsBinding bind(@NonNull View rootView) {
    int id;
    // Any break jumps past the return to the throw below, with id still holding the id whose
    // lookup returned null.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.stateView;
      StateView2 stateView = rootView.findViewById(id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.tabs;
      OsnovaTabs tabs = rootView.findViewById(id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.toolbar;
      OsnovaToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      OsnovaViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentTabsBinding((ConstraintLayout) rootView, appbar, stateView, tabs, toolbar,
          viewPager);
    }
    // Turns the failing id into its package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public ConstraintLayout getRoot() {
    return this.rootView;
  }
}
