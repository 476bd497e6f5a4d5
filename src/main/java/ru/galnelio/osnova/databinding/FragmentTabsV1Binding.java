/*
 * Binds a tabbed layout without a state view: bind requires an app bar, tabs, a toolbar and a view
 * pager under a ConstraintLayout root, and keeps all of them but the app bar in public fields.
 * Lookups stop at the first missing id, which is reported by name in a NullPointerException.
 */
package ru.galnelio.osnova.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;

import ru.artrobot.siliconrus.R;
import ru.galnelio.osnova.view.widget.toolbar.OsnovaTabs;
import ru.galnelio.osnova.view.widget.toolbar.OsnovaToolbar;
import ru.galnelio.osnova.view.widget.viewpager.OsnovaViewPager;

public final class FragmentTabsV1Binding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final OsnovaTabs tabs;

  @NonNull
  public final OsnovaToolbar toolbar;

  @NonNull
  public final OsnovaViewPager viewPager;

  /**
   * appbar is passed in only because bind requires it to exist. It is not stored, so no field
   * exposes it.
   */
  private FragmentTabsV1Binding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull OsnovaTabs tabs, @NonNull OsnovaToolbar toolbar,
      @NonNull OsnovaViewPager viewPager) {
    this.rootView = rootView;
    this.tabs = tabs;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabsV1Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = rootView.findViewById(id);
      if (appbar == null) {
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

      return new FragmentTabsV1Binding((ConstraintLayout) rootView, appbar, tabs, toolbar,
          viewPager);
    }
    // id still holds the lookup that failed, so its resource name identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
