/*
 * Inflates or binds the dialog_serverkey_token layout, whose LinearLayoutCompat root must contain
 * tokenEditText and tokenTextInputLayout. bind checks them in that order and throws a
 * NullPointerException naming the first one it cannot find.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.artrobot.siliconrus.R;

/**
 * Binds the dialog_serverkey_token layout. The returned object holds only the root.
 */
public final class DialogServerkeyTokenBinding implements ViewBinding {
  /**
   * Set only through the private constructor, which only bind calls.
   */
  public final LinearLayoutCompat rootView;

  private DialogServerkeyTokenBinding(LinearLayoutCompat rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static DialogServerkeyTokenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogServerkeyTokenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only contributes layout params here. The view is attached by addView below, which
    // throws when parent is null and attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_serverkey_token, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogServerkeyTokenBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.tokenEditText;
      // If both inputs are missing, the exception names tokenEditText because it is looked up
      // first.
      TextInputEditText tokenEditText = ViewBindings.findChildViewById(rootView, id);
      if (tokenEditText == null) {
        break missingId;
      }

      id = R.id.tokenTextInputLayout;
      TextInputLayout tokenTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (tokenTextInputLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayoutCompat.
      LinearLayoutCompat root = (LinearLayoutCompat) rootView;
      return new DialogServerkeyTokenBinding(root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return this.rootView;
  }
}
