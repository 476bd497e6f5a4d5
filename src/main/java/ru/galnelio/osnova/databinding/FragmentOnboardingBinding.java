/*
 * Binds the onboarding layout: a list with pull-to-refresh, a toolbar with a search card and a
 * tune button with its own progress bar. bind looks up thirteen child views by id in a fixed order
 * and stops with an exception at the first one that is absent. The private constructor keeps ten
 * of those views plus the root in public final fields. The app bar, stateViewContainer and
 * toolbarSearchIcon are required to exist but are dropped.
 */
package ru.galnelio.osnova.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;
import ru.galnelio.osnova.view.widget.OsnovaEditText;
import ru.galnelio.osnova.view.widget.StateView2;
import ru.galnelio.osnova.view.widget.srl.SwipeRefreshLayout2;
import ru.galnelio.osnova.view.widget.toolbar.OsnovaToolbar;
import ru.galnelio.osnova.view.widget.toolbar.ToolbarDividerView;

public final class FragmentOnboardingBinding {
  /**
   * Holds the view given to bind; bind's cast guarantees it is a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout2 refreshLayout;

  @NonNull
  public final OsnovaToolbar toolbar;

  @NonNull
  public final ToolbarDividerView toolbarDivider;

  /**
   * The search area is a card that contains the cancel icon, the edit text and the text view
   * exposed below.
   */
  @NonNull
  public final MaterialCardView toolbarSearch;

  @NonNull
  public final AppCompatImageView toolbarSearchCancel;

  @NonNull
  public final OsnovaEditText toolbarSearchEditText;

  @NonNull
  public final MaterialTextView toolbarSearchTextView;

  /**
   * The tune control is a plain FrameLayout, and its busy indicator is the separate tuneProgress
   * view.
   */
  @NonNull
  public final FrameLayout tuneButton;

  @NonNull
  public final ProgressBar tuneProgress;

  /**
   * The parameters mirror the lookup order in bind. appbar, stateViewContainer and
   * toolbarSearchIcon are accepted here but never assigned.
   */
  private FragmentOnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull RecyclerView list,
      @NonNull SwipeRefreshLayout2 refresh, @NonNull StateView2 stateViewContainer,
      @NonNull OsnovaToolbar toolbar, @NonNull ToolbarDividerView toolbarDivider,
      @NonNull MaterialCardView toolbarSearch, @NonNull AppCompatImageView toolbarSearchCancel,
      @NonNull OsnovaEditText toolbarSearchEditText, @NonNull AppCompatImageView toolbarSearchIcon,
      @NonNull MaterialTextView toolbarSearchTextView, @NonNull FrameLayout tuneButton,
      @NonNull ProgressBar tuneProgress) {
    this.rootView = rootView;
    // The lookup names list and refresh are stored as recyclerView and refreshLayout, so the field
    // names differ from the ids.
    this.recyclerView = list;
    this.refreshLayout = refresh;
    this.toolbar = toolbar;
    this.toolbarDivider = toolbarDivider;
    this.toolbarSearch = toolbarSearch;
    this.toolbarSearchCancel = toolbarSearchCancel;
    this.toolbarSearchEditText = toolbarSearchEditText;
    this.toolbarSearchTextView = toolbarSearchTextView;
    this.tuneButton = tuneButton;
    this.tuneProgress = tuneProgress;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Each call returns a new binding. Because findViewById's result is cast to the declared type on
   * assignment, a view with the right id but the wrong class throws ClassCastException instead of
   * the missing-view error.
   */
  @NonNull
  public static FragmentOnboardingBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // A break leaves id set to the lookup that failed. Example: if the first five views are found
    // but toolbarSearch is absent, id is R.id.toolbarSearch and the message names it.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      // The list uses the platform id android.R.id.list, so the layout must declare it as
      // @android:id/list.
      id = android.R.id.list;
      RecyclerView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.refresh;
      SwipeRefreshLayout2 refresh = rootView.findViewById(id);
      if (refresh == null) {
        break missingId;
      }

      // stateViewContainer must be present for bind to succeed, even though no field keeps it.
      id = R.id.stateViewContainer;
      StateView2 stateViewContainer = rootView.findViewById(id);
      if (stateViewContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      OsnovaToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarDivider;
      ToolbarDividerView toolbarDivider = rootView.findViewById(id);
      if (toolbarDivider == null) {
        break missingId;
      }

      id = R.id.toolbarSearch;
      MaterialCardView toolbarSearch = rootView.findViewById(id);
      if (toolbarSearch == null) {
        break missingId;
      }

      id = R.id.toolbarSearchCancel;
      AppCompatImageView toolbarSearchCancel = rootView.findViewById(id);
      if (toolbarSearchCancel == null) {
        break missingId;
      }

      id = R.id.toolbarSearchEditText;
      OsnovaEditText toolbarSearchEditText = rootView.findViewById(id);
      if (toolbarSearchEditText == null) {
        break missingId;
      }

      // toolbarSearchIcon is required here but not stored.
      id = R.id.toolbarSearchIcon;
      AppCompatImageView toolbarSearchIcon = rootView.findViewById(id);
      if (toolbarSearchIcon == null) {
        break missingId;
      }

      id = R.id.toolbarSearchTextView;
      MaterialTextView toolbarSearchTextView = rootView.findViewById(id);
      if (toolbarSearchTextView == null) {
        break missingId;
      }

      id = R.id.tuneButton;
      FrameLayout tuneButton = rootView.findViewById(id);
      if (tuneButton == null) {
        break missingId;
      }

      id = R.id.tuneProgress;
      ProgressBar tuneProgress = rootView.findViewById(id);
      if (tuneProgress == null) {
        break missingId;
      }

      // This line is reached only after all thirteen lookups succeed. The cast then needs the root
      // to be a ConstraintLayout.
      return new FragmentOnboardingBinding((ConstraintLayout) rootView, appbar, list, refresh,
          stateViewContainer, toolbar, toolbarDivider, toolbarSearch, toolbarSearchCancel,
          toolbarSearchEditText, toolbarSearchIcon, toolbarSearchTextView, tuneButton, tuneProgress);
    }
    // This line runs only after a break. getResourceName gives the id in package:type/entry form
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
