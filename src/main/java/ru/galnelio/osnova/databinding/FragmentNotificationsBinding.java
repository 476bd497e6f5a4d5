/*
 * Binds the notifications screen layout to typed view fields. inflate builds
 * R.layout.fragment_notifications and passes its root to bind. bind looks up six required children
 * in a fixed order and stops at the first one that is absent, throwing with that ID's resource
 * name. Only when every lookup succeeds does it build the binding, whose final fields are set once
 * and mirror one view tree.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.artrobot.siliconrus.R;
import ru.galnelio.core_common.view.toolbar.SimpleToolbar;
import ru.galnelio.osnova.view.widget.mock.StaticMockView;
import ru.galnelio.osnova.view.widget.srl.SwipeRefreshLayout2;

public final class FragmentNotificationsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView emptyPlaceHolder;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final StaticMockView mock;

  @NonNull
  public final ScrollView mockContainer;

  @NonNull
  public final SwipeRefreshLayout2 swipeRefreshLayout;

  @NonNull
  public final SimpleToolbar toolbar;

  /**
   * Stores the given views as they are, with no lookups or checks. bind is the path that confirms
   * each view exists before calling this.
   */
  public FragmentNotificationsBinding(@NonNull ConstraintLayout root,
      @NonNull TextView emptyPlaceHolder, @NonNull RecyclerView list, @NonNull StaticMockView mock,
      @NonNull ScrollView mockContainer, @NonNull SwipeRefreshLayout2 swipeRefreshLayout,
      @NonNull SimpleToolbar toolbar) {
    this.root = root;
    this.emptyPlaceHolder = emptyPlaceHolder;
    this.list = list;
    this.mock = mock;
    this.mockContainer = mockContainer;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching. With a null parent, the inflater cannot build
    // layout params for the root from its layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, because attaching would make the inflater return the parent.
    // Adding the view by hand keeps root as the layout's own root for bind. With attachToParent
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationsBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup. A break therefore leaves id holding the ID of the first
    // missing view, which the code after the block reports.
    missingId: {
      id = R.id.emptyPlaceHolder;
      TextView emptyPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (emptyPlaceHolder == null) {
        break missingId;
      }

      // Uses the platform ID android.R.id.list rather than an app ID, so the RecyclerView in the
      // layout must carry that framework ID.
      id = android.R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.mock;
      StaticMockView mock = ViewBindings.findChildViewById(rootView, id);
      if (mock == null) {
        break missingId;
      }

      id = R.id.mockContainer;
      ScrollView mockContainer = ViewBindings.findChildViewById(rootView, id);
      if (mockContainer == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout2 swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      SimpleToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed. A root that is not a ConstraintLayout
      // throws ClassCastException here instead of the missing-view error.
      return new FragmentNotificationsBinding((ConstraintLayout) rootView, emptyPlaceHolder, list,
          mock, mockContainer, swipeRefreshLayout, toolbar);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name text for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
