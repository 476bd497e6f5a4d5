/*
 * Binds fragment_discovery into its ConstraintLayout root, a DiscoveryToolbar, and the
 * FragmentContainerView with ID fragmentSearchContainer. bind checks three IDs in order:
 * fragmentFeedContainer, fragmentSearchContainer and toolbar. The feed container must exist but is
 * not stored. A missing ID ends binding with a NullPointerException that names it.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.artrobot.siliconrus.R;
import ru.galnelio.osnova.mvvm.discovery.view.DiscoveryToolbar;

public final class FragmentDiscoveryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentSearchContainer;

  @NonNull
  public final DiscoveryToolbar toolbar;

  /**
   * Values are stored as given; bind supplies them from one tree after all checks pass.
   */
  public FragmentDiscoveryBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView fragmentSearchContainer, @NonNull DiscoveryToolbar toolbar) {
    this.rootView = rootView;
    this.fragmentSearchContainer = fragmentSearchContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscoveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscoveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout root itself, which bind casts.
    View root = inflater.inflate(R.layout.fragment_discovery, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscoveryBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      // Must be present, but after binding it stays reachable only through the view tree, since no
      // field keeps it.
      FragmentContainerView fragmentFeedContainer = ViewBindings.findChildViewById(rootView, R.id.fragmentFeedContainer);
      if (fragmentFeedContainer == null) {
        id = R.id.fragmentFeedContainer;
        break missingId;
      }

      FragmentContainerView fragmentSearchContainer = ViewBindings.findChildViewById(rootView, R.id.fragmentSearchContainer);
      if (fragmentSearchContainer == null) {
        id = R.id.fragmentSearchContainer;
        break missingId;
      }

      // The element with ID toolbar must be a DiscoveryToolbar; any other view class throws
      // ClassCastException on this assignment.
      DiscoveryToolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        id = R.id.toolbar;
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentDiscoveryBinding((ConstraintLayout) rootView, fragmentSearchContainer,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // With fragmentFeedContainer missing, the message names it even if the later IDs are present.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
