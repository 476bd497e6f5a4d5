/*
 * Binds fragment_discovery_feed, whose root is itself the OsnovaRecyclerView. rootView and
 * recyclerView therefore hold the same object, and no child lookup is needed.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.artrobot.siliconrus.R;
import ru.galnelio.osnova.view.widget.recyclerview.OsnovaRecyclerView;

public final class FragmentDiscoveryFeedBinding implements ViewBinding {
  @NonNull
  public final OsnovaRecyclerView rootView;

  @NonNull
  public final OsnovaRecyclerView recyclerView;

  public FragmentDiscoveryFeedBinding(@NonNull OsnovaRecyclerView rootView,
      @NonNull OsnovaRecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public OsnovaRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscoveryFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscoveryFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_discovery_feed, parent, false);
    // When attachToParent is true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscoveryFeedBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at run time, so this explicit check makes a null root fail with the
    // message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is any other view type.
    OsnovaRecyclerView recyclerView = (OsnovaRecyclerView) rootView;

    // Both constructor arguments are the same instance.
    return new FragmentDiscoveryFeedBinding((OsnovaRecyclerView) rootView, recyclerView);
  }
}
