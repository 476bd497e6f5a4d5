/*
 * Binds the custom_toast layout: bind requires a TextView with id toast_text under the FrameLayout
 * root, then keeps only the root, which getRoot returns.
 */
package ru.galnelio.libs_velroVio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.artrobot.siliconrus.R;

public final class CustomToastBinding implements ViewBinding {

  private final FrameLayout rootView;

  public CustomToastBinding(
      final FrameLayout rootView) {
    this.rootView = rootView;
  }

  public static CustomToastBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CustomToastBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
      final boolean attachToParent) {
    // The parent only supplies layout params here; with attachToParent true and a null parent,
    // addView throws NullPointerException.
    final View root = inflater.inflate(R.layout.custom_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CustomToastBinding bind(final View rootView) {
    final int id = R.id.toast_text;
    final TextView toastText = ViewBindings.findChildViewById(rootView, id);
    // A missing child fails at once, and the message names the id as package:id/toast_text,
    // instead of returning a binding that holds a null view.
    if (toastText == null) {
      final String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Throws ClassCastException if the layout root is not a FrameLayout.
    return new CustomToastBinding((FrameLayout) rootView);
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
}
