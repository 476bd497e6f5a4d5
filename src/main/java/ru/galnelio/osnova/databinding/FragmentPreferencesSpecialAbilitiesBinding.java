/*
 * Binds the special abilities preferences layout, which has a list and a toolbar, to typed fields.
 * inflate builds R.layout.fragment_preferences_special_abilities and hands the root to bind. bind
 * looks up both children in order and throws with the first missing ID. Otherwise it casts the
 * root and builds the binding.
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

public final class FragmentPreferencesSpecialAbilitiesBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SimpleToolbar toolbar;

  /**
   * Plain assignment of the three views, with no validation. bind is the checked path.
   */
  public FragmentPreferencesSpecialAbilitiesBinding(@NonNull ConstraintLayout root,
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
  public static FragmentPreferencesSpecialAbilitiesBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root gets no parent-generated layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreferencesSpecialAbilitiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent by hand so that bind receives it rather than the parent. A
    // non-null parent is needed when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_preferences_special_abilities, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreferencesSpecialAbilitiesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Uses the app's list ID. The toolbar is checked second, so if both are missing the list is
      // reported.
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

      // The cast comes after both lookups. A root of another type fails with ClassCastException.
      return new FragmentPreferencesSpecialAbilitiesBinding((ConstraintLayout) rootView, list,
          toolbar);
    }
    // id holds the ID from the failed lookup, which becomes readable resource text in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
