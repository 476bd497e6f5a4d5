/*
 * Wraps the root of the listitem_action_text layout after checking that its icon and title
 * children exist: inflate builds the view tree and passes the root to bind, which either returns
 * the binding or throws naming the missing id. Only the root ConstraintLayout is kept, so callers
 * reach the children through it.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;

public final class ListitemActionTextBinding implements ViewBinding {
  /**
   * The root view of the inflated layout, returned by {@link #getRoot()}.
   */
  @NonNull
  private final ConstraintLayout rootView;

  public ListitemActionTextBinding(@NonNull final ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemActionTextBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemActionTextBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from parent;
    // attaching is then done by addView only when asked, which needs a non-null parent.
    final View root = inflater.inflate(R.layout.listitem_action_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemActionTextBinding bind(@NonNull final View rootView) {
    // Breaks out to the error path at the first missing view.
    int id;
    // On the first null lookup the block is left with id still holding that lookup's id, which the
    // error path turns into a resource name.
    missingId: {
      id = R.id.icon;
      final AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      final MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, after both
      // children were already found.
      return new ListitemActionTextBinding((ConstraintLayout) rootView);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
