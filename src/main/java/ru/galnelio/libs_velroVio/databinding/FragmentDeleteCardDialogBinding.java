/*
 * Binds the fragment_delete_card_dialog layout, a LinearLayout with four TextViews: cancel_button,
 * delete_button, message_textview and title_textview. bind checks that all four exist, in that
 * order, and throws NullPointerException naming the first absent one. The binding keeps only the
 * root, so callers that need those views look them up from getRoot.
 */
package ru.galnelio.libs_velroVio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.artrobot.siliconrus.R;

public final class FragmentDeleteCardDialogBinding implements ViewBinding {

  private final LinearLayout rootView;

  public FragmentDeleteCardDialogBinding(
      final LinearLayout rootView) {
    this.rootView = rootView;
  }

  public static FragmentDeleteCardDialogBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentDeleteCardDialogBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // Passing false to the inflater returns the new root rather than the parent. If attachToParent
    // is true and parent is null, addView throws.
    final View root = inflater.inflate(R.layout.fragment_delete_card_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentDeleteCardDialogBinding bind(final View rootView) {
    // A single id variable is reused for each lookup, so the failure message always names the id
    // that was just searched for.
    int id = R.id.cancel_button;
    final TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
    if (cancelButton == null) {
      final String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    id = R.id.delete_button;
    final TextView deleteButton = ViewBindings.findChildViewById(rootView, id);
    if (deleteButton == null) {
      final String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    id = R.id.message_textview;
    final TextView messageTextview = ViewBindings.findChildViewById(rootView, id);
    if (messageTextview == null) {
      final String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    id = R.id.title_textview;
    final TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
    if (titleTextview == null) {
      final String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast fails with ClassCastException if the root is not a LinearLayout.
    return new FragmentDeleteCardDialogBinding((LinearLayout) rootView);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
