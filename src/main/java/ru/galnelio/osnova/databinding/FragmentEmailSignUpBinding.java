/*
 * Binds the email sign-up layout's name, email and password inputs, their error labels and
 * dividers, and the toolbar to typed fields. Both inflate overloads create the layout and delegate
 * to bind, which callers may also use on an already inflated root. bind checks thirteen IDs in a
 * fixed order, one after another. It returns a binding only if all thirteen resolve. Otherwise it
 * throws a NullPointerException that names the first missing ID. Three row LinearLayouts must be
 * present, but the binding keeps no reference to them.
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

public final class FragmentEmailSignUpBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View emailDivider;

  @NonNull
  public final AppCompatEditText emailEditText;

  @NonNull
  public final MaterialTextView emailErrorTextView;

  @NonNull
  public final View nameDivider;

  @NonNull
  public final AppCompatEditText nameEditText;

  @NonNull
  public final MaterialTextView nameErrorTextView;

  @NonNull
  public final View passwordDivider;

  @NonNull
  public final AppCompatEditText passwordEditText;

  @NonNull
  public final MaterialTextView passwordErrorTextView;

  @NonNull
  public final SimpleToolbar toolbar;

  public FragmentEmailSignUpBinding(@NonNull ConstraintLayout rootView,
      @NonNull View emailDivider, @NonNull AppCompatEditText emailEditText,
      @NonNull MaterialTextView emailErrorTextView, @NonNull View nameDivider,
      @NonNull AppCompatEditText nameEditText, @NonNull MaterialTextView nameErrorTextView,
      @NonNull View passwordDivider, @NonNull AppCompatEditText passwordEditText,
      @NonNull MaterialTextView passwordErrorTextView, @NonNull SimpleToolbar toolbar) {
    this.rootView = rootView;
    this.emailDivider = emailDivider;
    this.emailEditText = emailEditText;
    this.emailErrorTextView = emailErrorTextView;
    this.nameDivider = nameDivider;
    this.nameEditText = nameEditText;
    this.nameErrorTextView = nameErrorTextView;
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
  public static FragmentEmailSignUpBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent and does not attach, so the caller must add
    // getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmailSignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater. When attachToParent is true, parent must be
    // non-null because the next line calls addView on it.
    View root = inflater.inflate(R.layout.fragment_email_sign_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmailSignUpBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path, with id still
    // holding the ID that failed.
    missingId: {
      id = R.id.emailDivider;
      View emailDivider = ViewBindings.findChildViewById(rootView, id);
      if (emailDivider == null) {
        break missingId;
      }

      id = R.id.emailEditText;
      AppCompatEditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.emailErrorTextView;
      MaterialTextView emailErrorTextView = ViewBindings.findChildViewById(rootView, id);
      if (emailErrorTextView == null) {
        break missingId;
      }

      // The email row container only has to exist for bind to succeed; no field keeps it.
      id = R.id.emailLinearLayout;
      LinearLayout emailLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLinearLayout == null) {
        break missingId;
      }

      // The name fields are checked after the whole email group, so if a name view and an email
      // view are both missing, the email ID is the one reported.
      id = R.id.nameDivider;
      View nameDivider = ViewBindings.findChildViewById(rootView, id);
      if (nameDivider == null) {
        break missingId;
      }

      id = R.id.nameEditText;
      AppCompatEditText nameEditText = ViewBindings.findChildViewById(rootView, id);
      if (nameEditText == null) {
        break missingId;
      }

      id = R.id.nameErrorTextView;
      MaterialTextView nameErrorTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameErrorTextView == null) {
        break missingId;
      }

      // Like the email row, the name row container is required but not stored.
      id = R.id.nameLinearLayout;
      LinearLayout nameLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLinearLayout == null) {
        break missingId;
      }

      id = R.id.passwordDivider;
      View passwordDivider = ViewBindings.findChildViewById(rootView, id);
      if (passwordDivider == null) {
        break missingId;
      }

      id = R.id.passwordEditText;
      AppCompatEditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.passwordErrorTextView;
      MaterialTextView passwordErrorTextView = ViewBindings.findChildViewById(rootView, id);
      if (passwordErrorTextView == null) {
        break missingId;
      }

      // The password row container is also required without being stored.
      id = R.id.passwordLinearLayout;
      LinearLayout passwordLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLinearLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      SimpleToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after all lookups pass; a different root type then
      // throws ClassCastException.
      return new FragmentEmailSignUpBinding((ConstraintLayout) rootView, emailDivider, emailEditText,
          emailErrorTextView, nameDivider, nameEditText, nameErrorTextView, passwordDivider,
          passwordEditText, passwordErrorTextView, toolbar);
    }
    // getResourceName expands the integer ID into its full package, type and entry name, for
    // example one ending in id/nameEditText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
