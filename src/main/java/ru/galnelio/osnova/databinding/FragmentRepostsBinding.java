/*
 * Binds the reposts layout, which has a recycler and a toolbar, to typed fields. inflate builds
 * R.layout.fragment_reposts and passes the root to bind. bind looks up both children in order and
 * throws with the first missing ID's name, or builds the binding.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.artrobot.siliconrus.R;
import ru.galnelio.core_common.view.toolbar.SimpleToolbar;
import ru.galnelio.osnova.view.widget.recyclerview.OsnovaRecyclerView;

public final class FragmentRepostsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * Declared as OsnovaRecyclerView, so the recycler view in the layout must be that class or a
   * subclass.
   */
  @NonNull
  public final OsnovaRecyclerView recycler;

  @NonNull
  public final SimpleToolbar toolbar;

  /**
   * Assigns the three views without checks. bind is the path that confirms they exist.
   */
  public FragmentRepostsBinding(@NonNull ConstraintLayout root,
      @NonNull OsnovaRecyclerView recycler, @NonNull SimpleToolbar toolbar) {
    this.root = root;
    this.recycler = recycler;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentRepostsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRepostsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching manually keeps the return value as the layout root. attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_reposts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRepostsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The recycler is checked first, so when both views are missing the error names the
      // recycler.
      id = R.id.recycler;
      OsnovaRecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.toolbar;
      SimpleToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only after both lookups pass. A different root type throws
      // ClassCastException.
      return new FragmentRepostsBinding((ConstraintLayout) rootView, recycler, toolbar);
    }
    // getResourceName converts the failed id into package:type/name text for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
