/*
 * Holds typed references to the views of the fragment_settings layout: a ConstraintLayout root, a
 * RecyclerView and a SimpleToolbar. Either inflate overload builds the view tree and passes it to
 * bind. bind looks up each required child in turn, throws a NullPointerException naming the first
 * missing id, and only then constructs the binding.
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

/**
 * Instances come from bind or the constructor, and every field is final, so the references stay
 * fixed for the life of the binding.
 */
public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SimpleToolbar toolbar;

  public FragmentSettingsBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerView, @NonNull SimpleToolbar toolbar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when not attaching, which lets the inflater build layout params
    // from it. Attaching is then done by hand, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the resource being looked up, so a break out of this block leaves the id of
    // the first missing view for the error below. For example, with no toolbar child, id ends as
    // R.id.toolbar.
    missingId: {
      id = R.id.list;
      // The view with id list is the one stored in the recyclerView field.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.list);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      SimpleToolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a ConstraintLayout; any other root type fails here
      // with a ClassCastException.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      return new FragmentSettingsBinding(constraintLayout, recyclerView, toolbar);
    }
    // getResourceName yields the full package:type/entry name, so the message reads like "Missing
    // required view with ID: <package>:id/toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
