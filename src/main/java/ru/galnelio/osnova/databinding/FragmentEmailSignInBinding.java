/*
 * Binds the email sign-in layout's inputs, error labels, dividers, link text and toolbar to typed
 * fields. The inflate overloads create the layout and pass its root to bind. bind can also be
 * called on its own for a root that is already inflated. bind checks ten IDs in a fixed order and
 * builds the binding only if all of them resolve. Otherwise it throws, naming the first ID that is
 * absent. The two wrapping LinearLayouts must exist but get no fields.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;
import ru.galnelio.core_common.view.toolbar.SimpleToolbar;

public final class FragmentEmailSignInBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View emailDivider;

  @NonNull
  public final AppCompatEditText emailEditText;

  @NonNull
  public final MaterialTextView emailErrorTextView;

  @NonNull
  public final AppCompatTextView forgotPasswordTextView;

  @NonNull
  public final View passwordDivider;

  @NonNull
  public final AppCompatEditText passwordEditText;

  @NonNull
  public final MaterialTextView passwordErrorTextView;

  @NonNull
  public final SimpleToolbar toolbar;

  public FragmentEmailSignInBinding(@NonNull ConstraintLayout rootView,
      @NonNull View emailDivider, @NonNull AppCompatEditText emailEditText,
      @NonNull MaterialTextView emailErrorTextView,
      @NonNull AppCompatTextView forgotPasswordTextView, @NonNull View passwordDivider,
      @NonNull AppCompatEditText passwordEditText, @NonNull MaterialTextView passwordErrorTextView,
      @NonNull SimpleToolbar toolbar) {
    this.rootView = rootView;
    this.emailDivider = emailDivider;
    this.emailEditText = emailEditText;
    this.emailErrorTextView = emailErrorTextView;
    this.forgotPasswordTextView = forgotPasswordTextView;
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
  public static FragmentEmailSignInBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout parameters from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmailSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach, so parent is used only for layout parameters. When
    // attachToParent is true, parent must be non-null since addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_email_sign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmailSignInBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID in id before the lookup, so a break leaves id naming the view that
    // failed.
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

      // The email row container is required for bind to succeed, yet the binding exposes no field
      // for it.
      id = R.id.emailLinearLayout;
      LinearLayout emailLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLinearLayout == null) {
        break missingId;
      }

      id = R.id.forgotPasswordTextView;
      AppCompatTextView forgotPasswordTextView = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordTextView == null) {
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

      // Like the email row, the password row container is checked for presence but not stored.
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

      // The root is cast only after all ten lookups succeed, so a wrong root type raises
      // ClassCastException instead of the missing-ID error.
      return new FragmentEmailSignInBinding((ConstraintLayout) rootView, emailDivider,
          emailEditText, emailErrorTextView, forgotPasswordTextView, passwordDivider,
          passwordEditText, passwordErrorTextView, toolbar);
    }
    // Lookup order decides the message: if both emailEditText and toolbar are absent, only
    // emailEditText is reported, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
