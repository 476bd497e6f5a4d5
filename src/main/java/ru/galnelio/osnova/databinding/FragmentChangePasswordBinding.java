/*
 * Binds the fragment_change_password layout into typed fields for the toolbar and, for each of the
 * password and approve-password inputs, its edit text, divider and error text. bind looks up nine
 * IDs in a fixed order and builds an instance only if all of them are found. Two LinearLayouts
 * must also exist but are not stored. The first missing ID stops binding with a
 * NullPointerException that names it, so every field of a built instance refers to a found view.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;
import ru.galnelio.core_common.view.toolbar.SimpleToolbar;

public final class FragmentChangePasswordBinding implements ViewBinding {
  /**
   * The inflated root, handed back by getRoot.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View approvePasswordDivider;

  @NonNull
  public final AppCompatEditText approvePasswordEditText;

  @NonNull
  public final MaterialTextView approvePasswordErrorTextView;

  @NonNull
  public final View passwordDivider;

  @NonNull
  public final AppCompatEditText passwordEditText;

  @NonNull
  public final MaterialTextView passwordErrorTextView;

  @NonNull
  public final SimpleToolbar toolbar;

  /**
   * Arguments are stored exactly as given; only bind guarantees that they all come from one
   * inflated tree.
   */
  public FragmentChangePasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull View approvePasswordDivider, @NonNull AppCompatEditText approvePasswordEditText,
      @NonNull MaterialTextView approvePasswordErrorTextView, @NonNull View passwordDivider,
      @NonNull AppCompatEditText passwordEditText,
      @NonNull MaterialTextView passwordErrorTextView, @NonNull SimpleToolbar toolbar) {
    this.rootView = rootView;
    this.approvePasswordDivider = approvePasswordDivider;
    this.approvePasswordEditText = approvePasswordEditText;
    this.approvePasswordErrorTextView = approvePasswordErrorTextView;
    this.passwordDivider = passwordDivider;
    this.passwordEditText = passwordEditText;
    this.passwordErrorTextView = passwordErrorTextView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, leaving attachment to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately below so that inflate returns the layout root, not the parent.
    View root = inflater.inflate(R.layout.fragment_change_password, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangePasswordBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run top to bottom, and the first null ends the block with its ID already set, so
      // later views are not searched.
      View approvePasswordDivider = ViewBindings.findChildViewById(rootView, R.id.approvePasswordDivider);
      if (approvePasswordDivider == null) {
        id = R.id.approvePasswordDivider;
        break missingId;
      }

      AppCompatEditText approvePasswordEditText = ViewBindings.findChildViewById(rootView, R.id.approvePasswordEditText);
      if (approvePasswordEditText == null) {
        id = R.id.approvePasswordEditText;
        break missingId;
      }

      MaterialTextView approvePasswordErrorTextView = ViewBindings.findChildViewById(rootView, R.id.approvePasswordErrorTextView);
      if (approvePasswordErrorTextView == null) {
        id = R.id.approvePasswordErrorTextView;
        break missingId;
      }

      // Required to be present, but only checked, not passed to the constructor.
      LinearLayout approvePasswordLinearLayout = ViewBindings.findChildViewById(rootView, R.id.approvePasswordLinearLayout);
      if (approvePasswordLinearLayout == null) {
        id = R.id.approvePasswordLinearLayout;
        break missingId;
      }

      // The resource ID is password_divider while the field is passwordDivider, so renaming the ID
      // in the layout means changing both references on this and the error line.
      View passwordDivider = ViewBindings.findChildViewById(rootView, R.id.password_divider);
      if (passwordDivider == null) {
        id = R.id.password_divider;
        break missingId;
      }

      AppCompatEditText passwordEditText = ViewBindings.findChildViewById(rootView, R.id.passwordEditText);
      if (passwordEditText == null) {
        id = R.id.passwordEditText;
        break missingId;
      }

      MaterialTextView passwordErrorTextView = ViewBindings.findChildViewById(rootView, R.id.passwordErrorTextView);
      if (passwordErrorTextView == null) {
        id = R.id.passwordErrorTextView;
        break missingId;
      }

      // Like approvePasswordLinearLayout, this is checked for presence and then dropped.
      LinearLayout passwordLinearLayout = ViewBindings.findChildViewById(rootView, R.id.passwordLinearLayout);
      if (passwordLinearLayout == null) {
        id = R.id.passwordLinearLayout;
        break missingId;
      }

      SimpleToolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        id = R.id.toolbar;
        break missingId;
      }

      // The root cast runs only after all nine lookups pass, and throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new FragmentChangePasswordBinding((ConstraintLayout) rootView, approvePasswordDivider,
          approvePasswordEditText, approvePasswordErrorTextView, passwordDivider, passwordEditText,
          passwordErrorTextView, toolbar);
    }
    // getResourceName turns the int ID into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that catch binding failures must expect NullPointerException, not a lookup-specific
    // exception type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
