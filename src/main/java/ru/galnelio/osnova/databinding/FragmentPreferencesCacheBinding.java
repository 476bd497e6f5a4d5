/*
 * Binds the cache preferences layout, which has a list and a toolbar, to typed fields. inflate
 * builds R.layout.fragment_preferences_cache and passes the root to bind. bind looks up the two
 * children in order and throws with the first missing ID's name. Otherwise it builds the binding.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.artrobot.siliconrus.R;
import ru.galnelio.core_common.view.toolbar.SimpleToolbar;

public final class FragmentPreferencesCacheBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SimpleToolbar toolbar;

  /**
   * Stores the three views directly, with no checks. bind is the path that verifies them.
   */
  public FragmentPreferencesCacheBinding(@NonNull ConstraintLayout root,
      @NonNull RecyclerView list, @NonNull SimpleToolbar toolbar) {
    this.root = root;
    this.list = list;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentPreferencesCacheBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attaching mean the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreferencesCacheBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached by hand so that bind always gets the layout root, not the parent.
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_preferences_cache, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreferencesCacheBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the app's own list ID, not the framework's android.R.id.list, so the two are not
      // interchangeable in the layout.
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.toolbar;
      SimpleToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only once both lookups succeed. A different root type throws
      // ClassCastException.
      return new FragmentPreferencesCacheBinding((ConstraintLayout) rootView, list, toolbar);
    }
    // id still holds whichever lookup failed, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
