/*
 * Binds the preferences screen layout to typed fields: a close icon and a nested panel, a
 * preferences list inside a custom scroll view, a state view, a toolbar and a separator. inflate
 * builds R.layout.fragment_preferences and passes the root to bind. bind checks eight child IDs in
 * order and throws on the first absent one. The linear progress bar is required but not stored.
 * The separator field is filled from the view2 ID.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.artrobot.siliconrus.R;
import ru.galnelio.osnova.view.widget.CustomNestedScrollView;
import ru.galnelio.osnova.view.widget.LinearProgressBar;
import ru.galnelio.osnova.view.widget.StateView2;
import ru.galnelio.osnova.view.widget.toolbar.OsnovaToolbar;

public final class FragmentPreferencesBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView closeCubeIcon;

  /**
   * A nested ConstraintLayout that is distinct from root. Both are kept, so the two must not be
   * confused when changing constraints.
   */
  @NonNull
  public final ConstraintLayout magicCubeView;

  @NonNull
  public final LinearLayout preferencesList;

  @NonNull
  public final CustomNestedScrollView scrollView;

  @NonNull
  public final StateView2 stateView;

  @NonNull
  public final OsnovaToolbar toolbar;

  /**
   * Filled from R.id.view2, not from an ID named separatorView. Renaming the ID in the layout
   * means changing the lookup in bind.
   */
  @NonNull
  public final View separatorView;

  /**
   * Plain assignment of all eight references, with no validation. bind is the checked way to
   * create this binding.
   */
  public FragmentPreferencesBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatImageView closeCubeIcon, @NonNull ConstraintLayout magicCubeView,
      @NonNull LinearLayout preferencesList, @NonNull CustomNestedScrollView scrollView,
      @NonNull StateView2 stateView, @NonNull OsnovaToolbar toolbar,
      @NonNull View separatorView) {
    this.root = root;
    this.closeCubeIcon = closeCubeIcon;
    this.magicCubeView = magicCubeView;
    this.preferencesList = preferencesList;
    this.scrollView = scrollView;
    this.stateView = stateView;
    this.toolbar = toolbar;
    this.separatorView = separatorView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentPreferencesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the root gets no parent-generated layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below so that bind receives the inflated root rather than the
    // parent. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_preferences, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreferencesBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so after a break it identifies the first missing view.
    missingId: {
      id = R.id.closeCubeIcon;
      AppCompatImageView closeCubeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeCubeIcon == null) {
        break missingId;
      }

      // A presence check only. Without this view bind throws, though no field keeps the progress
      // bar.
      id = R.id.linearProgress;
      LinearProgressBar linearProgress = ViewBindings.findChildViewById(rootView, id);
      if (linearProgress == null) {
        break missingId;
      }

      id = R.id.magicCubeView;
      ConstraintLayout magicCubeView = ViewBindings.findChildViewById(rootView, id);
      if (magicCubeView == null) {
        break missingId;
      }

      id = R.id.preferencesList;
      LinearLayout preferencesList = ViewBindings.findChildViewById(rootView, id);
      if (preferencesList == null) {
        break missingId;
      }

      id = R.id.scrollView;
      CustomNestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.stateView;
      StateView2 stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      OsnovaToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Looked up as plain View, so any widget type carrying view2 satisfies it.
      id = R.id.view2;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      // The cast comes after all lookups succeed. A non-ConstraintLayout root fails here with
      // ClassCastException.
      return new FragmentPreferencesBinding((ConstraintLayout) rootView, closeCubeIcon,
          magicCubeView, preferencesList, scrollView, stateView, toolbar, separatorView);
    }
    // getResourceName converts the stored id into readable package:type/name text for the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
