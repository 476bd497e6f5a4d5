/*
 * Binds the Plus screen's layout: bind looks up every required child of a ConstraintLayout root by
 * id and, if all are found, wraps them in a FragmentPlusBinding whose public fields give typed
 * access to them. Lookups run in a fixed order inside one labeled block, and the first missing
 * view jumps to an exception that names its resource id. Some looked-up views, such as the six adv
 * groups, advantages, appbar, container and nameBadge, are handed to the private constructor only
 * to prove they exist and are not kept. Callers reach the fields and getRoot only after bind has
 * returned.
 */
package ru.galnelio.osnova.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;
import ru.galnelio.osnova.view.widget.ShadowConstraintLayout;
import ru.galnelio.osnova.view.widget.StateView2;
import ru.galnelio.osnova.view.widget.toolbar.OsnovaToolbar;

public final class FragmentPlusBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout. It is kept private and exposed only through
   * getRoot, so outside code cannot replace it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below is the actual view found under its id in the root's tree, not a copy.
   * Changing it, for example hiding actionProgress or setting text on userInfoName, changes what
   * is on screen. None is null once bind has returned.
   */
  @NonNull
  public final MaterialCardView action;

  @NonNull
  public final FrameLayout actionBackground;

  @NonNull
  public final ShadowConstraintLayout actionBlurBackground;

  @NonNull
  public final ProgressBar actionProgress;

  @NonNull
  public final MaterialCardView actionSettings;

  @NonNull
  public final FrameLayout agreementButton;

  @NonNull
  public final View background;

  @NonNull
  public final View backgroundGradient;

  @NonNull
  public final LinearLayoutCompat rulesTermsLayout;

  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final StateView2 stateView;

  @NonNull
  public final MaterialTextView subtitle;

  @NonNull
  public final FrameLayout termsButton;

  @NonNull
  public final MaterialTextView title;

  @NonNull
  public final AppCompatImageView titlePlus;

  @NonNull
  public final OsnovaToolbar toolbar;

  @NonNull
  public final ShapeableImageView userInfoAvatar;

  @NonNull
  public final ConstraintLayout userInfoContainer;

  @NonNull
  public final MaterialTextView userInfoName;

  /**
   * Private, so bind is the only way to build a binding, and every argument has already passed a
   * null check there. The adv1 to adv6 icon, subtitle and title views, advantages, appbar,
   * container and nameBadge are accepted but never assigned. They are not reachable through the
   * binding, and their only effect is that bind fails if any of them is absent.
   */
  private FragmentPlusBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialCardView action,
      @NonNull FrameLayout actionBackground, @NonNull ShadowConstraintLayout actionBlurBackground,
      @NonNull ProgressBar actionProgress, @NonNull MaterialCardView actionSettings,
      @NonNull AppCompatImageView adv1ICon, @NonNull MaterialTextView adv1Subtitle,
      @NonNull MaterialTextView adv1Title, @NonNull AppCompatImageView adv2ICon,
      @NonNull MaterialTextView adv2Subtitle, @NonNull MaterialTextView adv2Title,
      @NonNull AppCompatImageView adv3ICon, @NonNull MaterialTextView adv3Subtitle,
      @NonNull MaterialTextView adv3Title, @NonNull AppCompatImageView adv4ICon,
      @NonNull MaterialTextView adv4Subtitle, @NonNull MaterialTextView adv4Title,
      @NonNull AppCompatImageView adv5ICon, @NonNull MaterialTextView adv5Subtitle,
      @NonNull MaterialTextView adv5Title, @NonNull AppCompatImageView adv6ICon,
      @NonNull MaterialTextView adv6Subtitle, @NonNull MaterialTextView adv6Title,
      @NonNull ConstraintLayout advantages, @NonNull FrameLayout agreementButton,
      @NonNull AppBarLayout appbar, @NonNull View background, @NonNull View backgroundGradient,
      @NonNull ConstraintLayout container, @NonNull AppCompatImageView nameBadge,
      @NonNull LinearLayoutCompat rulesTermsLayout, @NonNull NestedScrollView scrollContainer,
      @NonNull StateView2 stateView, @NonNull MaterialTextView subtitle,
      @NonNull FrameLayout termsButton, @NonNull MaterialTextView title,
      @NonNull AppCompatImageView titlePlus, @NonNull OsnovaToolbar toolbar,
      @NonNull ShapeableImageView userInfoAvatar, @NonNull ConstraintLayout userInfoContainer,
      @NonNull MaterialTextView userInfoName) {
    this.rootView = rootView;
    this.action = action;
    this.actionBackground = actionBackground;
    this.actionBlurBackground = actionBlurBackground;
    this.actionProgress = actionProgress;
    this.actionSettings = actionSettings;
    this.agreementButton = agreementButton;
    this.background = background;
    this.backgroundGradient = backgroundGradient;
    this.rulesTermsLayout = rulesTermsLayout;
    this.scrollContainer = scrollContainer;
    this.stateView = stateView;
    this.subtitle = subtitle;
    this.termsButton = termsButton;
    this.title = title;
    this.titlePlus = titlePlus;
    this.toolbar = toolbar;
    this.userInfoAvatar = userInfoAvatar;
    this.userInfoContainer = userInfoContainer;
    this.userInfoName = userInfoName;
  }

  /**
   * Returns the same object that was passed to bind, typed as ConstraintLayout, so it can be
   * handed back as the screen's content view.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Precondition: rootView must be a ConstraintLayout whose tree contains every id looked up
   * below. findViewById also matches the root itself and searches all descendants, so nesting
   * depth does not matter, but a view with the right id and the wrong class fails the assignment
   * with a ClassCastException rather than a missing-id error.
   */
  @NonNull
  public static FragmentPlusBinding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup. After a break it still names the view that came back
    // null, which is what the error message reports.
    int id;
    // Any break leaves this block and falls through to the throw below it. Only a run in which
    // every lookup succeeds reaches the return inside, so bind never returns a partly filled
    // binding.
    missingId: {
      // The lookup order decides which missing view is reported. If both action and toolbar were
      // absent, the message would name action, because its check runs first and breaks before
      // toolbar is looked up.
      id = R.id.action;
      MaterialCardView action = rootView.findViewById(id);
      if (action == null) {
        break missingId;
      }

      id = R.id.actionBackground;
      FrameLayout actionBackground = rootView.findViewById(id);
      if (actionBackground == null) {
        break missingId;
      }

      id = R.id.actionBlurBackground;
      ShadowConstraintLayout actionBlurBackground = rootView.findViewById(id);
      if (actionBlurBackground == null) {
        break missingId;
      }

      id = R.id.actionProgress;
      ProgressBar actionProgress = rootView.findViewById(id);
      if (actionProgress == null) {
        break missingId;
      }

      id = R.id.actionSettings;
      MaterialCardView actionSettings = rootView.findViewById(id);
      if (actionSettings == null) {
        break missingId;
      }

      // The adv lookups from here to adv6Title only confirm these views exist. Their results go to
      // the constructor and are then dropped, so removing one from the layout still makes bind
      // throw.
      id = R.id.adv1ICon;
      AppCompatImageView adv1ICon = rootView.findViewById(id);
      if (adv1ICon == null) {
        break missingId;
      }

      id = R.id.adv1Subtitle;
      MaterialTextView adv1Subtitle = rootView.findViewById(id);
      if (adv1Subtitle == null) {
        break missingId;
      }

      id = R.id.adv1Title;
      MaterialTextView adv1Title = rootView.findViewById(id);
      if (adv1Title == null) {
        break missingId;
      }

      id = R.id.adv2ICon;
      AppCompatImageView adv2ICon = rootView.findViewById(id);
      if (adv2ICon == null) {
        break missingId;
      }

      id = R.id.adv2Subtitle;
      MaterialTextView adv2Subtitle = rootView.findViewById(id);
      if (adv2Subtitle == null) {
        break missingId;
      }

      id = R.id.adv2Title;
      MaterialTextView adv2Title = rootView.findViewById(id);
      if (adv2Title == null) {
        break missingId;
      }

      id = R.id.adv3ICon;
      AppCompatImageView adv3ICon = rootView.findViewById(id);
      if (adv3ICon == null) {
        break missingId;
      }

      id = R.id.adv3Subtitle;
      MaterialTextView adv3Subtitle = rootView.findViewById(id);
      if (adv3Subtitle == null) {
        break missingId;
      }

      id = R.id.adv3Title;
      MaterialTextView adv3Title = rootView.findViewById(id);
      if (adv3Title == null) {
        break missingId;
      }

      id = R.id.adv4ICon;
      AppCompatImageView adv4ICon = rootView.findViewById(id);
      if (adv4ICon == null) {
        break missingId;
      }

      id = R.id.adv4Subtitle;
      MaterialTextView adv4Subtitle = rootView.findViewById(id);
      if (adv4Subtitle == null) {
        break missingId;
      }

      id = R.id.adv4Title;
      MaterialTextView adv4Title = rootView.findViewById(id);
      if (adv4Title == null) {
        break missingId;
      }

      id = R.id.adv5ICon;
      AppCompatImageView adv5ICon = rootView.findViewById(id);
      if (adv5ICon == null) {
        break missingId;
      }

      id = R.id.adv5Subtitle;
      MaterialTextView adv5Subtitle = rootView.findViewById(id);
      if (adv5Subtitle == null) {
        break missingId;
      }

      id = R.id.adv5Title;
      MaterialTextView adv5Title = rootView.findViewById(id);
      if (adv5Title == null) {
        break missingId;
      }

      id = R.id.adv6ICon;
      AppCompatImageView adv6ICon = rootView.findViewById(id);
      if (adv6ICon == null) {
        break missingId;
      }

      id = R.id.adv6Subtitle;
      MaterialTextView adv6Subtitle = rootView.findViewById(id);
      if (adv6Subtitle == null) {
        break missingId;
      }

      id = R.id.adv6Title;
      MaterialTextView adv6Title = rootView.findViewById(id);
      if (adv6Title == null) {
        break missingId;
      }

      // Like the adv views, advantages is required for bind to succeed but is not stored on the
      // binding.
      id = R.id.advantages;
      ConstraintLayout advantages = rootView.findViewById(id);
      if (advantages == null) {
        break missingId;
      }

      id = R.id.agreementButton;
      FrameLayout agreementButton = rootView.findViewById(id);
      if (agreementButton == null) {
        break missingId;
      }

      // appbar is only checked for presence, so there is no field for it even though the layout
      // must contain it.
      id = R.id.appbar;
      AppBarLayout appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.background;
      View background = rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      id = R.id.backgroundGradient;
      View backgroundGradient = rootView.findViewById(id);
      if (backgroundGradient == null) {
        break missingId;
      }

      // container and nameBadge, checked here and next, are likewise required but not kept.
      id = R.id.container;
      ConstraintLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.nameBadge;
      AppCompatImageView nameBadge = rootView.findViewById(id);
      if (nameBadge == null) {
        break missingId;
      }

      id = R.id.rulesTermsLayout;
      LinearLayoutCompat rulesTermsLayout = rootView.findViewById(id);
      if (rulesTermsLayout == null) {
        break missingId;
      }

      id = R.id.scrollContainer;
      NestedScrollView scrollContainer = rootView.findViewById(id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.stateView;
      StateView2 stateView = rootView.findViewById(id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.subtitle;
      MaterialTextView subtitle = rootView.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.termsButton;
      FrameLayout termsButton = rootView.findViewById(id);
      if (termsButton == null) {
        break missingId;
      }

      id = com.facebook.core.R.id.title;
      MaterialTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titlePlus;
      AppCompatImageView titlePlus = rootView.findViewById(id);
      if (titlePlus == null) {
        break missingId;
      }

      id = R.id.toolbar;
      OsnovaToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.userInfoAvatar;
      ShapeableImageView userInfoAvatar = rootView.findViewById(id);
      if (userInfoAvatar == null) {
        break missingId;
      }

      id = R.id.userInfoContainer;
      ConstraintLayout userInfoContainer = rootView.findViewById(id);
      if (userInfoContainer == null) {
        break missingId;
      }

      id = R.id.userInfoName;
      MaterialTextView userInfoName = rootView.findViewById(id);
      if (userInfoName == null) {
        break missingId;
      }

      // Reached only when every lookup above found a view. The cast of rootView is checked here,
      // after all the lookups, so a root of another type throws ClassCastException even when all
      // children are present.
      return new FragmentPlusBinding((ConstraintLayout) rootView, action, actionBackground,
          actionBlurBackground, actionProgress, actionSettings, adv1ICon, adv1Subtitle, adv1Title,
          adv2ICon, adv2Subtitle, adv2Title, adv3ICon, adv3Subtitle, adv3Title, adv4ICon,
          adv4Subtitle, adv4Title, adv5ICon, adv5Subtitle, adv5Title, adv6ICon, adv6Subtitle,
          adv6Title, advantages, agreementButton, appbar, background, backgroundGradient, container,
          nameBadge, rulesTermsLayout, scrollContainer, stateView, subtitle, termsButton, title,
          titlePlus, toolbar, userInfoAvatar, userInfoContainer, userInfoName);
    }
    // Converts the numeric id kept in id into its full resource name, of the form
    // package:id/entry, so the exception names the missing view instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // bind throws rather than returning null, so callers never need a null check on the binding or
    // on its fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
