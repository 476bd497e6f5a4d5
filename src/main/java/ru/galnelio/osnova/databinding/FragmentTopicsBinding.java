/*
 * Binds fragment_topics, a ConstraintLayout root with a RecyclerView at id recycler and a
 * SimpleToolbar, to public final fields. inflate builds the tree and hands it to bind. bind casts
 * the root first, then requires recycler and toolbar in that order, and throws a
 * NullPointerException naming the first one that is absent.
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

public final class FragmentTopicsBinding implements ViewBinding {
  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final SimpleToolbar toolbar;

  public FragmentTopicsBinding(@NonNull ConstraintLayout rootLayout, @NonNull RecyclerView recycler,
      @NonNull SimpleToolbar toolbar) {
    this.rootLayout = rootLayout;
    this.recycler = recycler;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentTopicsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTopicsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params to the inflater; attaching is manual and needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_topics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTopicsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout throws a
      // ClassCastException before any child is checked.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      // id records the current lookup, so a missing recycler leaves it at R.id.recycler for the
      // error message.
      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, R.id.recycler);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.toolbar;
      SimpleToolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentTopicsBinding(rootLayout, recycler, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
