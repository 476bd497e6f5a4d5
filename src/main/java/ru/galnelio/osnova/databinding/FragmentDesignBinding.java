/*
 * Binds fragment_design into a recycler and a toolbar. This binding keeps no root field, so
 * getRoot recovers the root from the recycler's parent. bind requires both IDs and a
 * ConstraintLayout root, and throws on the first requirement that fails.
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

public final class FragmentDesignBinding implements ViewBinding {
  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SimpleToolbar toolbar;

  /**
   * Only these two views are stored, so getRoot depends on recycler still being attached under the
   * layout root.
   */
  public FragmentDesignBinding(@NonNull RecyclerView recycler, @NonNull SimpleToolbar toolbar) {
    this.recycler = recycler;
    this.toolbar = toolbar;
  }

  /**
   * The result is the recycler's direct parent, which is the bound root only while recycler sits
   * directly under it in the layout.
   */
  @Override
  @NonNull
  public View getRoot() {
    // The root layout is not kept, so it is taken from the recycler's parent.
    return (View) recycler.getParent();
  }

  @NonNull
  public static FragmentDesignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_design, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDesignBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      // Looked up first, so if both views are absent the error names recycler.
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, R.id.recycler);
      if (recycler == null) {
        id = R.id.recycler;
        break missingId;
      }

      SimpleToolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        id = R.id.toolbar;
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException
      // here.
      ConstraintLayout layout = (ConstraintLayout) rootView;
      return new FragmentDesignBinding(recycler, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name of the first missing ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
