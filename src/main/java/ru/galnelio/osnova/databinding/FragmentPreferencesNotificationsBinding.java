/*
 * Binds the notification preferences layout, which has a recycler and a toolbar, to typed fields.
 * inflate builds R.layout.fragment_preferences_notifications and passes the root to bind. bind
 * casts the root first, then looks up the two children in order and throws on the first one
 * missing.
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

public final class FragmentPreferencesNotificationsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SimpleToolbar toolbar;

  /**
   * Assigns the three views without checks. Only bind verifies that they exist.
   */
  public FragmentPreferencesNotificationsBinding(@NonNull ConstraintLayout root,
      @NonNull RecyclerView recycler, @NonNull SimpleToolbar toolbar) {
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
  public static FragmentPreferencesNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root's layout_ attributes produce no layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreferencesNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching manually keeps root as the inflated layout root for bind. A true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_preferences_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreferencesNotificationsBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup. A root that is not a ConstraintLayout throws
    // ClassCastException even if both children are missing.
    ConstraintLayout root = (ConstraintLayout) rootView;
    int id;
    missingId: {
      // Setting id first means a break leaves it naming the view that was not found.
      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.toolbar;
      SimpleToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentPreferencesNotificationsBinding(root, recycler,
          toolbar);
    }
    // getResourceName turns the failed id into package:type/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
