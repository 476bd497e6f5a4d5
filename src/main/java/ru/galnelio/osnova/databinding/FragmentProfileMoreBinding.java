/*
 * Binds the profile "more" layout: an included account block, a Lottie animation view and a list.
 * inflate builds R.layout.fragment_profile_more and passes the root to bind. bind finds the
 * included account view and wraps it in its own WidgetProfileAccountBinding before checking the
 * remaining children. Any missing ID throws with that ID's name.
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

import com.airbnb.lottie.LottieAnimationView;

import ru.artrobot.siliconrus.R;
import ru.galnelio.osnova.view.widget.recyclerview.OsnovaRecyclerView;

public final class FragmentProfileMoreBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * A nested binding rather than a view. Its own views are reached through this object, not
   * through fields here.
   */
  @NonNull
  public final WidgetProfileAccountBinding accountInfo;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final OsnovaRecyclerView list;

  /**
   * Stores the references with no checks. accountInfo must already be a binding of the included
   * layout.
   */
  public FragmentProfileMoreBinding(@NonNull ConstraintLayout root,
      @NonNull WidgetProfileAccountBinding accountInfo,
      @NonNull LottieAnimationView animationView, @NonNull OsnovaRecyclerView list) {
    this.root = root;
    this.accountInfo = accountInfo;
    this.animationView = animationView;
    this.list = list;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentProfileMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, then attached by hand, so bind gets the layout root. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_profile_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileMoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.accountInfo;
      // Found as a plain View because it is the root of an included layout. It is typed only when
      // wrapped below.
      View accountInfo = ViewBindings.findChildViewById(rootView, id);
      if (accountInfo == null) {
        break missingId;
      }
      // Binding the included layout happens before the animationView lookup, so anything that
      // fails inside that bind surfaces before this class's later checks.
      WidgetProfileAccountBinding binding_accountInfo = WidgetProfileAccountBinding.bind(accountInfo);

      id = R.id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      // Uses the framework ID android.R.id.list, and the view must be an OsnovaRecyclerView or a
      // subclass, or the assignment throws ClassCastException.
      id = android.R.id.list;
      OsnovaRecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The root is cast after all lookups succeed. A root other than a ConstraintLayout throws
      // ClassCastException.
      return new FragmentProfileMoreBinding((ConstraintLayout) rootView, binding_accountInfo,
          animationView, list);
    }
    // id holds the last ID tried, which is the missing one after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
