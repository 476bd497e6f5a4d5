/*
 * Turns the dialog_fragment_main_onboarding layout into typed references to its FrameLayout root
 * and the seven views the onboarding dialog uses, among them the start and end layouts, each with
 * its Lottie animation view, and the two buttons. Either inflate overload hands the inflated root
 * to bind, which resolves the seven views in a fixed order and gives up at the first one it cannot
 * find. The binding holds no other state: its fields are final and set once in the private
 * constructor.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;

import ru.artrobot.siliconrus.R;

/**
 * Binds the two onboarding screens, their animations and the buttons.
 */
public final class DialogFragmentMainOnboardingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final LinearLayoutCompat startLayout;

  @NonNull
  public final LottieAnimationView startAnimationView;

  @NonNull
  public final LinearLayoutCompat endLayout;

  @NonNull
  public final LottieAnimationView endAnimationView;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final AppCompatImageView closeButton;

  private DialogFragmentMainOnboardingBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout rootContainer, @NonNull LinearLayoutCompat startLayout, @NonNull LottieAnimationView startAnimationView, @NonNull LinearLayoutCompat endLayout, @NonNull LottieAnimationView endAnimationView, @NonNull MaterialButton nextButton, @NonNull AppCompatImageView closeButton) {
    this.rootView = rootView;
    this.rootContainer = rootContainer;
    this.startLayout = startLayout;
    this.startAnimationView = startAnimationView;
    this.endLayout = endLayout;
    this.endAnimationView = endAnimationView;
    this.nextButton = nextButton;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentMainOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentMainOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only for layout params. attachToRoot stays false, so the returned
    // view is the inflated root and not parent. parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.dialog_fragment_main_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentMainOnboardingBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so on break it holds the id that failed. For example,
    // if rootContainer and startLayout are found but startAnimationView is not, id is
    // R.id.startAnimationView and the message names that resource.
    missingId: {
      id = R.id.rootContainer;
      ConstraintLayout rootContainer = ViewBindings.findChildViewById(rootView, id);
      if (rootContainer == null) {
        break missingId;
      }

      id = R.id.startLayout;
      LinearLayoutCompat startLayout = ViewBindings.findChildViewById(rootView, id);
      if (startLayout == null) {
        break missingId;
      }

      id = R.id.startAnimationView;
      LottieAnimationView startAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (startAnimationView == null) {
        break missingId;
      }

      id = R.id.endLayout;
      LinearLayoutCompat endLayout = ViewBindings.findChildViewById(rootView, id);
      if (endLayout == null) {
        break missingId;
      }

      id = R.id.endAnimationView;
      LottieAnimationView endAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (endAnimationView == null) {
        break missingId;
      }

      id = R.id.nextButton;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.closeButton;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The cast throws ClassCastException if the
      // root is not a FrameLayout.
      return new DialogFragmentMainOnboardingBinding((FrameLayout) rootView, rootContainer, startLayout, startAnimationView, endLayout, endAnimationView, nextButton, closeButton);
    }
    // getResourceName turns the int id into its package:type/entry name, which makes the message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
