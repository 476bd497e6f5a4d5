/*
 * Binds fragment_user_reactions, a ConstraintLayout root holding an LCEView, an OsnovaRecyclerView
 * and a SimpleToolbar, to public final fields. inflate creates the tree and delegates to bind.
 * bind requires lceView, the list and toolbar in that order, and throws a NullPointerException
 * naming the first missing id. The list is found by a platform id rather than an app id.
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
import ru.galnelio.osnova.view.LCEView;
import ru.galnelio.osnova.view.widget.recyclerview.OsnovaRecyclerView;

public final class FragmentUserReactionsBinding implements ViewBinding {
  @NonNull
  public final LCEView lceView;

  @NonNull
  public final OsnovaRecyclerView list;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final SimpleToolbar toolbar;

  public FragmentUserReactionsBinding(@NonNull ConstraintLayout rootLayout, @NonNull LCEView lceView,
      @NonNull OsnovaRecyclerView list, @NonNull SimpleToolbar toolbar) {
    this.rootLayout = rootLayout;
    this.lceView = lceView;
    this.list = list;
    this.toolbar = toolbar;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentUserReactionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserReactionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params to the inflater; the manual addView requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_user_reactions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserReactionsBinding bind(@NonNull View rootView) {
    int id;
    // id always names the view being looked up, so a missing lceView leaves it at R.id.lceView for
    // the message below.
    missingId: {
      id = R.id.lceView;
      LCEView lceView = ViewBindings.findChildViewById(rootView, R.id.lceView);
      if (lceView == null) {
        break missingId;
      }

      // Because the list uses the platform id android.R.id.list, a missing list is reported by its
      // framework resource name, android:id/list.
      id = android.R.id.list;
      OsnovaRecyclerView list = ViewBindings.findChildViewById(rootView, android.R.id.list);
      if (list == null) {
        break missingId;
      }

      id = R.id.toolbar;
      SimpleToolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      // The cast to ConstraintLayout comes last, so a missing child is reported before a wrong
      // root type.
      return new FragmentUserReactionsBinding((ConstraintLayout) rootView, lceView, list, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
