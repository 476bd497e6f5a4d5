/*
 * Inflates the create-link dialog layout and confirms it contains a link edit text and a
 * TextInputLayout before wrapping the root. Both inflate overloads route through bind, which
 * checks the two children in order. bind throws a NullPointerException naming the first one
 * absent. Otherwise it casts the root to FrameLayout and keeps only that.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.artrobot.siliconrus.R;

/**
 * Binding for the create-link dialog. bind requires the link edit text, its input layout and a
 * FrameLayout root, and stores only the root.
 */
public final class DialogCreateLinkBinding implements ViewBinding {
  /**
   * Set once from the view given to bind and never reassigned.
   */
  public final FrameLayout rootView;

  private DialogCreateLinkBinding(FrameLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static DialogCreateLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCreateLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while the view stays unattached; addView attaches it on
    // request and dereferences parent.
    View view = inflater.inflate(R.layout.dialog_create_link, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static DialogCreateLinkBinding bind(@NonNull View rootView) {
    // id keeps the ID of the lookup in progress. If linkEditText is missing, the message names it
    // and textInputLayout is not searched.
    int id;
    missingId: {
      id = R.id.linkEditText;
      TextInputEditText linkEditText = ViewBindings.findChildViewById(rootView, id);
      if (linkEditText == null) {
        break missingId;
      }

      // A view with this ID that is not a TextInputLayout throws ClassCastException at this
      // assignment instead of the missing-view error.
      id = R.id.textInputLayout;
      TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      // The root must be a FrameLayout.
      FrameLayout root = (FrameLayout) rootView;
      return new DialogCreateLinkBinding(root);
    }
    // Turns the remaining ID into its "package:type/entry" name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Returns the FrameLayout cast in bind.
   */
  @Override
  public FrameLayout getRoot() {
    return this.rootView;
  }
}
