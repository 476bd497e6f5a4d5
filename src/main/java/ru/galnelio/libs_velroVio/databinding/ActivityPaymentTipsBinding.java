/*
 * Binds the activity_payment_tips layout, whose ConstraintLayout root must hold a
 * FragmentContainerView with id container. inflate inflates the layout, optionally adds it to a
 * parent, then hands the root to bind. bind checks that the child exists and wraps the root,
 * keeping only the root.
 */
package ru.galnelio.libs_velroVio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.artrobot.siliconrus.R;

public final class ActivityPaymentTipsBinding implements ViewBinding {

  private final ConstraintLayout rootView;

  public ActivityPaymentTipsBinding(
      final ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  public static ActivityPaymentTipsBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityPaymentTipsBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // Inflating against parent without attaching lets the parent supply layout params while still
    // returning the new root. Attaching is done by hand below, so parent must be non-null when
    // attachToParent is true.
    final View root = inflater.inflate(R.layout.activity_payment_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityPaymentTipsBinding bind(final View rootView) {
    final int id = R.id.container;
    final FragmentContainerView container = ViewBindings.findChildViewById(rootView, id);
    if (container == null) {
      final String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ActivityPaymentTipsBinding((ConstraintLayout) rootView);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
