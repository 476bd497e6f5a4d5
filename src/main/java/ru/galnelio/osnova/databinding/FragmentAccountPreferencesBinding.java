/*
 * Wraps the fragment_account_preferences layout and exposes two progress indicators, a
 * RecyclerView and a toolbar on a ConstraintLayout root. Both inflate overloads go through bind.
 * bind looks up the four views in field order and throws a NullPointerException naming the first
 * id it cannot find.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.artrobot.siliconrus.R;
import ru.galnelio.core_common.view.toolbar.SimpleToolbar;
import ru.galnelio.osnova.view.widget.LinearProgressBar;

public final class FragmentAccountPreferencesBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * A LinearProgressBar from the app's widget package, distinct from the platform progressBar
   * below.
   */
  @NonNull
  public final LinearProgressBar linearProgress;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SimpleToolbar toolbar;

  /**
   * Keeps the views as passed; bind is what guarantees they are non-null.
   */
  public FragmentAccountPreferencesBinding(@NonNull ConstraintLayout root,
      @NonNull LinearProgressBar linearProgress, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recycler, @NonNull SimpleToolbar toolbar) {
    this.root = root;
    this.linearProgress = linearProgress;
    this.progressBar = progressBar;
    this.recycler = recycler;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentAccountPreferencesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. addView below attaches the view and throws when parent
    // is null while attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_account_preferences, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountPreferencesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      // With several views missing, only the earliest in this order is reported; for example,
      // linearProgress is named before toolbar.
      id = R.id.linearProgress;
      LinearProgressBar linearProgress = ViewBindings.findChildViewById(rootView, id);
      if (linearProgress == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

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

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new FragmentAccountPreferencesBinding((ConstraintLayout) rootView, linearProgress,
          progressBar, recycler, toolbar);
    }
    // Reached only through a break from a failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public ConstraintLayout getRoot() {
    return this.root;
  }
}
