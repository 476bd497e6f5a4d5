/*
 * Wraps an inflated authentication layout whose root is a ConstraintLayout and gives typed, final
 * references to its views. The static bind method is the only way to get an instance. It looks up
 * each required view by ID on the given root, stops at the first one it cannot find and throws,
 * and otherwise passes everything to the private constructor, which keeps a subset as public
 * fields. Callers inflate the layout, call bind on its root, and get that same root back from
 * getRoot.
 */
package ru.galnelio.osnova.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;
import ru.galnelio.osnova.view.widget.LinearProgressBar;
import ru.galnelio.osnova.view.widget.toolbar.OsnovaToolbar;

/**
 * Holds no state beyond the view references set once in the constructor, so an instance stays tied
 * to the one view tree it was bound from; a fresh inflation needs a fresh call to bind.
 */
public final class FragmentAuthBinding {
  /**
   * Private, so the root is reachable only through getRoot; it is the same object passed to bind,
   * cast to ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  /**
   * Each of the three large cards has its own icon and text fields, and bind checks all nine for
   * null, so none of them is null here.
   */
  public final MaterialCardView authButtonBig1;

  public final AppCompatImageView authButtonBig1Icon;

  public final MaterialTextView authButtonBig1Text;

  public final MaterialCardView authButtonBig2;

  public final AppCompatImageView authButtonBig2Icon;

  public final MaterialTextView authButtonBig2Text;

  public final MaterialCardView authButtonBig3;

  public final AppCompatImageView authButtonBig3Icon;

  public final MaterialTextView authButtonBig3Text;

  /**
   * The small cards keep only an icon field each; a third small card and its icon are required by
   * bind but are not kept here.
   */
  public final MaterialCardView authButtonSm1;

  public final AppCompatImageView authButtonSm1Icon;

  public final MaterialCardView authButtonSm2;

  public final AppCompatImageView authButtonSm2Icon;

  public final ConstraintLayout buttonsForm;

  public final FrameLayout fragmentContainer;

  public final LinearProgressBar linearProgress;

  /**
   * Only the edit texts are exposed; their TextInputLayout wrappers are looked up in bind but not
   * stored, so wrapper state such as errors or hints cannot be reached through this object.
   */
  public final TextInputEditText loginEditText;

  public final ConstraintLayout loginForm;

  public final MaterialTextView loginText;

  public final TextInputEditText passwordEditText;

  public final MaterialButton submitButton;

  public final OsnovaToolbar toolbar;

  /**
   * Receives every view bind found, in bind's lookup order, but assigns only those that have a
   * matching field; appBarLayout, authButtonSm3, authButtonSm3Icon, blockText, loginInputLayout,
   * loginTitle and passwordInputLayout go out of reach after the call.
   */
  private FragmentAuthBinding(ConstraintLayout rootView,
      AppBarLayout appBarLayout, MaterialCardView authButtonBig1,
      AppCompatImageView authButtonBig1Icon, MaterialTextView authButtonBig1Text,
      MaterialCardView authButtonBig2, AppCompatImageView authButtonBig2Icon,
      MaterialTextView authButtonBig2Text, MaterialCardView authButtonBig3,
      AppCompatImageView authButtonBig3Icon, MaterialTextView authButtonBig3Text,
      MaterialCardView authButtonSm1, AppCompatImageView authButtonSm1Icon,
      MaterialCardView authButtonSm2, AppCompatImageView authButtonSm2Icon,
      MaterialCardView authButtonSm3, AppCompatImageView authButtonSm3Icon,
      MaterialTextView blockText, ConstraintLayout buttonsForm,
      FrameLayout fragmentContainer, LinearProgressBar linearProgress,
      TextInputEditText loginEditText, ConstraintLayout loginForm,
      TextInputLayout loginInputLayout, MaterialTextView loginText,
      MaterialTextView loginTitle, TextInputEditText passwordEditText,
      TextInputLayout passwordInputLayout, MaterialButton submitButton,
      OsnovaToolbar toolbar) {
    this.rootView = rootView;
    this.authButtonBig1 = authButtonBig1;
    this.authButtonBig1Icon = authButtonBig1Icon;
    this.authButtonBig1Text = authButtonBig1Text;
    this.authButtonBig2 = authButtonBig2;
    this.authButtonBig2Icon = authButtonBig2Icon;
    this.authButtonBig2Text = authButtonBig2Text;
    this.authButtonBig3 = authButtonBig3;
    this.authButtonBig3Icon = authButtonBig3Icon;
    this.authButtonBig3Text = authButtonBig3Text;
    this.authButtonSm1 = authButtonSm1;
    this.authButtonSm1Icon = authButtonSm1Icon;
    this.authButtonSm2 = authButtonSm2;
    this.authButtonSm2Icon = authButtonSm2Icon;
    this.buttonsForm = buttonsForm;
    this.fragmentContainer = fragmentContainer;
    this.linearProgress = linearProgress;
    this.loginEditText = loginEditText;
    this.loginForm = loginForm;
    this.loginText = loginText;
    this.passwordEditText = passwordEditText;
    this.submitButton = submitButton;
    this.toolbar = toolbar;
  }

  /**
   * Never null once an instance exists, because a null root makes bind's first findViewById call
   * throw.
   */
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Checks required views in a fixed order and reports only the first missing one. For example, if
   * the appbar is found but authButtonBig1 is not, id still holds R.id.authButtonBig1 when the
   * block is left, so the exception names that view and no later view is checked.
   */
  public static FragmentAuthBinding bind(View rootView) {
    // Declared outside the labeled block so that its last assigned value, the ID that failed, can
    // still be read after a break.
    int id;
    // A break skips the return and falls through to the error path, so the end of this block is
    // reached only by returning.
    missingId: {
      id = R.id.appbar;
      // findViewById searches the root and its descendants and returns null when no view has the
      // ID; a view with the ID but another type fails at the assignment with a ClassCastException
      // instead of being reported as missing.
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.authButtonBig1;
      MaterialCardView authButtonBig1 = rootView.findViewById(id);
      if (authButtonBig1 == null) {
        break missingId;
      }

      id = R.id.authButtonBig1Icon;
      AppCompatImageView authButtonBig1Icon = rootView.findViewById(id);
      if (authButtonBig1Icon == null) {
        break missingId;
      }

      id = R.id.authButtonBig1Text;
      MaterialTextView authButtonBig1Text = rootView.findViewById(id);
      if (authButtonBig1Text == null) {
        break missingId;
      }

      id = R.id.authButtonBig2;
      MaterialCardView authButtonBig2 = rootView.findViewById(id);
      if (authButtonBig2 == null) {
        break missingId;
      }

      id = R.id.authButtonBig2Icon;
      AppCompatImageView authButtonBig2Icon = rootView.findViewById(id);
      if (authButtonBig2Icon == null) {
        break missingId;
      }

      id = R.id.authButtonBig2Text;
      MaterialTextView authButtonBig2Text = rootView.findViewById(id);
      if (authButtonBig2Text == null) {
        break missingId;
      }

      id = R.id.authButtonBig3;
      MaterialCardView authButtonBig3 = rootView.findViewById(id);
      if (authButtonBig3 == null) {
        break missingId;
      }

      id = R.id.authButtonBig3Icon;
      AppCompatImageView authButtonBig3Icon = rootView.findViewById(id);
      if (authButtonBig3Icon == null) {
        break missingId;
      }

      id = R.id.authButtonBig3Text;
      MaterialTextView authButtonBig3Text = rootView.findViewById(id);
      if (authButtonBig3Text == null) {
        break missingId;
      }

      id = R.id.authButtonSm1;
      MaterialCardView authButtonSm1 = rootView.findViewById(id);
      if (authButtonSm1 == null) {
        break missingId;
      }

      id = R.id.authButtonSm1Icon;
      AppCompatImageView authButtonSm1Icon = rootView.findViewById(id);
      if (authButtonSm1Icon == null) {
        break missingId;
      }

      id = R.id.authButtonSm2;
      MaterialCardView authButtonSm2 = rootView.findViewById(id);
      if (authButtonSm2 == null) {
        break missingId;
      }

      id = R.id.authButtonSm2Icon;
      AppCompatImageView authButtonSm2Icon = rootView.findViewById(id);
      if (authButtonSm2Icon == null) {
        break missingId;
      }

      // authButtonSm3 and its icon must exist for bind to succeed even though no field keeps them,
      // so removing them from the layout breaks binding.
      id = R.id.authButtonSm3;
      MaterialCardView authButtonSm3 = rootView.findViewById(id);
      if (authButtonSm3 == null) {
        break missingId;
      }

      id = R.id.authButtonSm3Icon;
      AppCompatImageView authButtonSm3Icon = rootView.findViewById(id);
      if (authButtonSm3Icon == null) {
        break missingId;
      }

      id = R.id.blockText;
      MaterialTextView blockText = rootView.findViewById(id);
      if (blockText == null) {
        break missingId;
      }

      id = R.id.buttonsForm;
      ConstraintLayout buttonsForm = rootView.findViewById(id);
      if (buttonsForm == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.linearProgress;
      LinearProgressBar linearProgress = rootView.findViewById(id);
      if (linearProgress == null) {
        break missingId;
      }

      id = R.id.loginEditText;
      TextInputEditText loginEditText = rootView.findViewById(id);
      if (loginEditText == null) {
        break missingId;
      }

      id = R.id.loginForm;
      ConstraintLayout loginForm = rootView.findViewById(id);
      if (loginForm == null) {
        break missingId;
      }

      id = R.id.loginInputLayout;
      TextInputLayout loginInputLayout = rootView.findViewById(id);
      if (loginInputLayout == null) {
        break missingId;
      }

      id = R.id.loginText;
      MaterialTextView loginText = rootView.findViewById(id);
      if (loginText == null) {
        break missingId;
      }

      id = R.id.loginTitle;
      MaterialTextView loginTitle = rootView.findViewById(id);
      if (loginTitle == null) {
        break missingId;
      }

      id = R.id.passwordEditText;
      TextInputEditText passwordEditText = rootView.findViewById(id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.passwordInputLayout;
      TextInputLayout passwordInputLayout = rootView.findViewById(id);
      if (passwordInputLayout == null) {
        break missingId;
      }

      id = R.id.submitButton;
      MaterialButton submitButton = rootView.findViewById(id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      OsnovaToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast runs only after every lookup has passed, so a root of another type throws a
      // ClassCastException here rather than the missing-view error.
      return new FragmentAuthBinding((ConstraintLayout) rootView, appBarLayout, authButtonBig1,
          authButtonBig1Icon, authButtonBig1Text, authButtonBig2, authButtonBig2Icon,
          authButtonBig2Text, authButtonBig3, authButtonBig3Icon, authButtonBig3Text,
          authButtonSm1, authButtonSm1Icon, authButtonSm2, authButtonSm2Icon, authButtonSm3,
          authButtonSm3Icon, blockText, buttonsForm, fragmentContainer, linearProgress,
          loginEditText, loginForm, loginInputLayout, loginText, loginTitle, passwordEditText,
          passwordInputLayout, submitButton, toolbar);
    }
    // getResourceName turns the numeric ID into a full name of the form package:type/entry for the
    // message; it throws Resources.NotFoundException if these resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
