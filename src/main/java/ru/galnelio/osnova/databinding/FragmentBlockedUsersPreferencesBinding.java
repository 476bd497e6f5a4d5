/*
 * Wraps the fragment_blocked_users_preferences layout and exposes an empty placeholder text view,
 * a RecyclerView list and a toolbar on a ConstraintLayout root. bind finds each child by id in
 * that order and throws a NullPointerException naming the first one missing.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.artrobot.siliconrus.R;
import ru.galnelio.core_common.view.toolbar.SimpleToolbar;

public final class FragmentBlockedUsersPreferencesBinding implements ViewBinding {
  /**
   * Root view returned by getRoot, set from the view passed to bind.
   */
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView emptyPlaceHolder;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SimpleToolbar toolbar;

  /**
   * Takes the views as given; bind is where they are checked.
   */
  public FragmentBlockedUsersPreferencesBinding(ConstraintLayout rootView, @NonNull AppCompatTextView emptyPlaceHolder,
      @NonNull RecyclerView list, @NonNull SimpleToolbar toolbar) {
    this.rootView = rootView;
    this.emptyPlaceHolder = emptyPlaceHolder;
    this.list = list;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentBlockedUsersPreferencesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBlockedUsersPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only supplies layout params. addView attaches
    // afterwards and throws if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_blocked_users_preferences, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBlockedUsersPreferencesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.emptyPlaceHolder;
      // The search covers rootView's children and their subtrees, but not rootView itself.
      AppCompatTextView emptyPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (emptyPlaceHolder == null) {
        break missingId;
      }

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

      // The cast throws ClassCastException if rootView is not a ConstraintLayout.
      ConstraintLayout root = (ConstraintLayout) rootView;
      return new FragmentBlockedUsersPreferencesBinding((ConstraintLayout) rootView, emptyPlaceHolder, list, toolbar);
    }
    // Reached only by a break, with id holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public ConstraintLayout getRoot() {
    return this.rootView;
  }
}
