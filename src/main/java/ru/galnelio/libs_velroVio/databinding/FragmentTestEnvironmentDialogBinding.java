/*
 * Binds fragment_test_environment_dialog, a LinearLayout holding a title, a message, and success
 * and failure buttons. inflate creates the tree, and bind looks up the four children by id in
 * order, throwing on the first absent one. Only the root and the two buttons are kept as fields.
 */
package ru.galnelio.libs_velroVio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.artrobot.siliconrus.R;

public final class FragmentTestEnvironmentDialogBinding implements ViewBinding {
  /**
   * Public here, so callers can read the root directly as well as through getRoot.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button failureButton;

  @NonNull
  public final Button successButton;

  public FragmentTestEnvironmentDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button failureButton, @NonNull Button successButton) {
    this.rootView = rootView;
    this.failureButton = failureButton;
    this.successButton = successButton;
  }

  @NonNull
  public static FragmentTestEnvironmentDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTestEnvironmentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the result is the LinearLayout root; addView below attaches it when
    // requested.
    View root = inflater.inflate(R.layout.fragment_test_environment_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTestEnvironmentDialogBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first missing one is reported by its id.
    int id;
    // On a failed lookup, break leaves id at that view's id. For example, a missing successButton
    // lets failureButton and messageTextView pass, then stops and names successButton.
    missingId: {
      id = R.id.failureButton;
      Button failureButton = ViewBindings.findChildViewById(rootView, id);
      if (failureButton == null) {
        break missingId;
      }

      // messageTextView and titleTextView must exist for bind to succeed, but they are not stored.
      id = R.id.messageTextView;
      TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.successButton;
      Button successButton = ViewBindings.findChildViewById(rootView, id);
      if (successButton == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; otherwise it throws
      // ClassCastException.
      return new FragmentTestEnvironmentDialogBinding((LinearLayout) rootView, failureButton,
          successButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
