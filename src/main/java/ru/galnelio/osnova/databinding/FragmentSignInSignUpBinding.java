/*
 * Binds the fragment_sign_in_sign_up layout, whose root is a NestedScrollView, to typed fields for
 * its text views, three sign-in cards, a progress bar and a toolbar. inflate builds the tree and
 * delegates to bind, which walks a fixed list of ids in order. At the first absent id it stops and
 * throws a NullPointerException naming that id. Several ids are required by bind yet produce no
 * field, so the layout must still contain them for binding to succeed.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;
import ru.galnelio.core_common.view.toolbar.SimpleToolbar;
import ru.galnelio.osnova.view.widget.LinearProgressBar;

/**
 * Exposes twelve views, and the scroll view field also serves as the root returned by getRoot.
 */
public final class FragmentSignInSignUpBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final MaterialTextView actionTextViewPart1;

  @NonNull
  public final MaterialTextView actionTextViewPart2;

  @NonNull
  public final MaterialTextView agreementTextViewPartOne;

  @NonNull
  public final MaterialTextView agreementTextViewPartThree;

  @NonNull
  public final MaterialCardView authAppleCardView;

  @NonNull
  public final MaterialCardView authEmailCardView;

  @NonNull
  public final MaterialCardView authGoogleCardView;

  @NonNull
  public final LinearProgressBar linearProgress;

  @NonNull
  public final MaterialTextView loginTitle;

  @NonNull
  public final MaterialTextView socialLoginTextView;

  @NonNull
  public final SimpleToolbar toolbar;

  /**
   * The toolbar parameter comes before linearProgress here, unlike the field order, so callers
   * must pass arguments in this parameter order.
   */
  public FragmentSignInSignUpBinding(@NonNull NestedScrollView scrollView,
      @NonNull MaterialTextView actionTextViewPart1, @NonNull MaterialTextView actionTextViewPart2,
      @NonNull MaterialTextView agreementTextViewPartOne, @NonNull MaterialTextView agreementTextViewPartThree,
      @NonNull MaterialCardView authAppleCardView, @NonNull MaterialCardView authEmailCardView,
      @NonNull MaterialCardView authGoogleCardView, @NonNull SimpleToolbar toolbar,
      @NonNull LinearProgressBar linearProgress, @NonNull MaterialTextView loginTitle,
      @NonNull MaterialTextView socialLoginTextView) {
    this.scrollView = scrollView;
    this.actionTextViewPart1 = actionTextViewPart1;
    this.actionTextViewPart2 = actionTextViewPart2;
    this.agreementTextViewPartOne = agreementTextViewPartOne;
    this.agreementTextViewPartThree = agreementTextViewPartThree;
    this.authAppleCardView = authAppleCardView;
    this.authEmailCardView = authEmailCardView;
    this.authGoogleCardView = authGoogleCardView;
    this.toolbar = toolbar;
    this.linearProgress = linearProgress;
    this.loginTitle = loginTitle;
    this.socialLoginTextView = socialLoginTextView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return scrollView;
  }

  @NonNull
  public static FragmentSignInSignUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignInSignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params, and the root is attached by hand
    // afterwards. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_sign_in_sign_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignInSignUpBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so the thrown message names the first absent view in this
    // fixed order. For example, it names actionTextGroup if that is missing, even when later views
    // are missing too.
    missingId: {
      id = R.id.actionTextGroup;
      // This Group must exist for bind to succeed but is kept in no field. The same holds for
      // agreementTextGroup, agreementTextViewPartTwo, auth_logo, mainContainer and
      // socialButtonsLinearLayout.
      Group group = ViewBindings.findChildViewById(rootView, R.id.actionTextGroup);
      if (group == null) {
        break missingId;
      }

      id = R.id.actionTextViewPart1;
      // findChildViewById is generic, so a view with this id but another type fails with a
      // ClassCastException at this assignment rather than with the missing-view error.
      MaterialTextView actionTextViewPart1 = ViewBindings.findChildViewById(rootView, R.id.actionTextViewPart1);
      if (actionTextViewPart1 == null) {
        break missingId;
      }

      id = R.id.actionTextViewPart2;
      MaterialTextView actionTextViewPart2 = ViewBindings.findChildViewById(rootView, R.id.actionTextViewPart2);
      if (actionTextViewPart2 == null) {
        break missingId;
      }

      id = R.id.agreementTextGroup;
      Group group1 = ViewBindings.findChildViewById(rootView, R.id.agreementTextGroup);
      if (group1 == null) {
        break missingId;
      }

      id = R.id.agreementTextViewPartOne;
      MaterialTextView agreementTextViewPartOne = ViewBindings.findChildViewById(rootView, R.id.agreementTextViewPartOne);
      if (agreementTextViewPartOne == null) {
        break missingId;
      }

      id = R.id.agreementTextViewPartThree;
      MaterialTextView agreementTextViewPartThree = ViewBindings.findChildViewById(rootView, R.id.agreementTextViewPartThree);
      if (agreementTextViewPartThree == null) {
        break missingId;
      }

      id = R.id.agreementTextViewPartTwo;
      MaterialTextView agreementTextViewPartTwo = ViewBindings.findChildViewById(rootView, R.id.agreementTextViewPartTwo);
      if (agreementTextViewPartTwo == null) {
        break missingId;
      }

      id = R.id.authAppleCardView;
      MaterialCardView authAppleCardView = ViewBindings.findChildViewById(rootView, R.id.authAppleCardView);
      if (authAppleCardView == null) {
        break missingId;
      }

      id = R.id.authEmailCardView;
      MaterialCardView authEmailCardView = ViewBindings.findChildViewById(rootView, R.id.authEmailCardView);
      if (authEmailCardView == null) {
        break missingId;
      }

      id = R.id.authGoogleCardView;
      MaterialCardView authGoogleCardView = ViewBindings.findChildViewById(rootView, R.id.authGoogleCardView);
      if (authGoogleCardView == null) {
        break missingId;
      }

      id = R.id.auth_logo;
      AppCompatImageView authLogo = ViewBindings.findChildViewById(rootView, R.id.auth_logo);
      if (authLogo == null) {
        break missingId;
      }

      // The view with id authToolbar is what lands in the toolbar field, so callers using this
      // binding's toolbar get the authToolbar view.
      id = R.id.authToolbar;
      SimpleToolbar authToolbar = ViewBindings.findChildViewById(rootView, R.id.authToolbar);
      if (authToolbar == null) {
        break missingId;
      }

      id = R.id.linearProgress;
      LinearProgressBar linearProgress = ViewBindings.findChildViewById(rootView, R.id.linearProgress);
      if (linearProgress == null) {
        break missingId;
      }

      id = R.id.loginTitle;
      MaterialTextView loginTitle = ViewBindings.findChildViewById(rootView, R.id.loginTitle);
      if (loginTitle == null) {
        break missingId;
      }

      id = R.id.mainContainer;
      ConstraintLayout mainContainer = ViewBindings.findChildViewById(rootView, R.id.mainContainer);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.socialButtonsLinearLayout;
      LinearLayoutCompat socialButtonsLinearLayout = ViewBindings.findChildViewById(rootView, R.id.socialButtonsLinearLayout);
      if (socialButtonsLinearLayout == null) {
        break missingId;
      }

      id = R.id.socialLoginTextView;
      MaterialTextView socialLoginTextView = ViewBindings.findChildViewById(rootView, R.id.socialLoginTextView);
      if (socialLoginTextView == null) {
        break missingId;
      }

      // The root is cast to NestedScrollView only after every lookup succeeds, so a missing child
      // is reported before a wrong root type.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      return new FragmentSignInSignUpBinding(scrollView, actionTextViewPart1,
          actionTextViewPart2, agreementTextViewPartOne, agreementTextViewPartThree, authAppleCardView,
          authEmailCardView, authGoogleCardView, authToolbar, linearProgress, loginTitle,
          socialLoginTextView);
    }
    // Only the first missing id is reported; once that view exists, a later bind may stop at the
    // next missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
