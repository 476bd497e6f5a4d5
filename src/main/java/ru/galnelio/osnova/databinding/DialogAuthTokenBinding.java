/*
 * Inflates the auth token dialog layout and checks that it holds two token entries, device and
 * refresh, each an edit text inside a TextInputLayout. bind searches those four children in order
 * and throws a NullPointerException naming the first that is absent. If none is absent, bind casts
 * the root to ScrollView and wraps it. No token view is stored, so the four lookups act purely as
 * a check on the layout.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.artrobot.siliconrus.R;

/**
 * Binding for the auth token dialog. bind validates two edit texts with their input layouts and a
 * ScrollView root, but exposes only the root.
 */
public final class DialogAuthTokenBinding implements ViewBinding {
  /**
   * The only state the binding keeps, set once from the view handed to bind.
   */
  public final ScrollView rootView;

  private DialogAuthTokenBinding(ScrollView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static DialogAuthTokenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAuthTokenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, but the view is attached only by addView, which requires a
    // non-null parent when attachToParent is true.
    View view = inflater.inflate(R.layout.dialog_auth_token, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static DialogAuthTokenBinding bind(@NonNull View rootView) {
    // id names the lookup in progress. If refreshTokenEditText is missing, both device token
    // checks have passed and the message names the refresh edit text.
    int id;
    missingId: {
      id = R.id.deviceTokenEditText;
      TextInputEditText deviceTokenEditText = ViewBindings.findChildViewById(rootView, id);
      if (deviceTokenEditText == null) {
        break missingId;
      }

      // Each edit text is checked before its TextInputLayout, so if both are absent the edit
      // text's ID is the one reported.
      id = R.id.deviceTokenTextInputLayout;
      TextInputLayout deviceTokenTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (deviceTokenTextInputLayout == null) {
        break missingId;
      }

      id = R.id.refreshTokenEditText;
      TextInputEditText refreshTokenEditText = ViewBindings.findChildViewById(rootView, id);
      if (refreshTokenEditText == null) {
        break missingId;
      }

      id = R.id.refreshTokenTextInputLayout;
      TextInputLayout refreshTokenTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshTokenTextInputLayout == null) {
        break missingId;
      }

      // The root must be a ScrollView.
      ScrollView root = (ScrollView) rootView;
      return new DialogAuthTokenBinding(root);
    }
    // Converts the ID left in id to its "package:type/entry" name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Returns the ScrollView that bind cast after all four checks passed.
   */
  @Override
  public ScrollView getRoot() {
    return this.rootView;
  }
}
