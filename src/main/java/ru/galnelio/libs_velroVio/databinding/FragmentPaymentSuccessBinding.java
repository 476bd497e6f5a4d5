/*
 * Wraps an inflated fragment_payment_success layout with typed references to its header, images,
 * goal progress row, texts and main button. inflate creates the view tree and passes its root to
 * bind. bind looks up each required child by id in a fixed order, throws on the first absent one,
 * and otherwise builds the binding through the constructor. Three of the looked-up containers are
 * checked but not exposed as fields. The object holds only final view references and does no work
 * after construction.
 */
package ru.galnelio.libs_velroVio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.artrobot.siliconrus.R;

public final class FragmentPaymentSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView avatarView;

  @NonNull
  public final FrameLayout backgroundImageLayout;

  @NonNull
  public final AppCompatImageView backgroundImageView;

  @NonNull
  public final AppCompatTextView goalCurrentView;

  @NonNull
  public final ProgressBar goalProgressbarView;

  @NonNull
  public final AppCompatTextView goalTargetView;

  @NonNull
  public final AppCompatImageButton headerCloseButton;

  @NonNull
  public final AppCompatImageView logoView;

  @NonNull
  public final AppCompatButton mainButton;

  @NonNull
  public final LinearLayoutCompat priceGoalLayout;

  @NonNull
  public final AppCompatTextView subtitleTextView;

  @NonNull
  public final AppCompatTextView titleTextView;

  /**
   * Assigns the views without any lookup; bind is where their presence is verified.
   */
  public FragmentPaymentSuccessBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView avatarView,
      @NonNull FrameLayout backgroundImageLayout, @NonNull AppCompatImageView backgroundImageView,
      @NonNull AppCompatTextView goalCurrentView, @NonNull ProgressBar goalProgressbarView,
      @NonNull AppCompatTextView goalTargetView, @NonNull AppCompatImageButton headerCloseButton,
      @NonNull AppCompatImageView logoView, @NonNull AppCompatButton mainButton,
      @NonNull LinearLayoutCompat priceGoalLayout, @NonNull AppCompatTextView subtitleTextView,
      @NonNull AppCompatTextView titleTextView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.backgroundImageLayout = backgroundImageLayout;
    this.backgroundImageView = backgroundImageView;
    this.goalCurrentView = goalCurrentView;
    this.goalProgressbarView = goalProgressbarView;
    this.goalTargetView = goalTargetView;
    this.headerCloseButton = headerCloseButton;
    this.logoView = logoView;
    this.mainButton = mainButton;
    this.priceGoalLayout = priceGoalLayout;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
  }

  @NonNull
  public static FragmentPaymentSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the result is the layout root itself; the parent, when
    // given, still supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_payment_success, parent, false);
    if (attachToParent) {
      // The view is added to the parent before bind checks its children.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentSuccessBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first missing one is reported by its id.
    int id;
    // A failed lookup breaks out of this block with id set to the missing view's id, skipping the
    // return. For example, if goal_progressbar_view is absent, the six lookups before it pass, the
    // seventh breaks, and the exception names goal_progressbar_view.
    missingId: {
      // avatar_layout, background_layout and header_layout must be present for bind to succeed,
      // but no field keeps them.
      id = R.id.avatar_layout;
      FrameLayout avatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = R.id.avatar_view;
      AppCompatImageView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.background_image_layout;
      FrameLayout backgroundImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageLayout == null) {
        break missingId;
      }

      id = R.id.background_image_view;
      AppCompatImageView backgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageView == null) {
        break missingId;
      }

      id = R.id.background_layout;
      FrameLayout backgroundLayout = ViewBindings.findChildViewById(rootView, id);
      if (backgroundLayout == null) {
        break missingId;
      }

      id = R.id.goal_current_view;
      AppCompatTextView goalCurrentView = ViewBindings.findChildViewById(rootView, id);
      if (goalCurrentView == null) {
        break missingId;
      }

      id = R.id.goal_progressbar_view;
      ProgressBar goalProgressbarView = ViewBindings.findChildViewById(rootView, id);
      if (goalProgressbarView == null) {
        break missingId;
      }

      id = R.id.goal_target_view;
      AppCompatTextView goalTargetView = ViewBindings.findChildViewById(rootView, id);
      if (goalTargetView == null) {
        break missingId;
      }

      id = R.id.header_close_button;
      AppCompatImageButton headerCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (headerCloseButton == null) {
        break missingId;
      }

      id = R.id.header_layout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.logo_view;
      AppCompatImageView logoView = ViewBindings.findChildViewById(rootView, id);
      if (logoView == null) {
        break missingId;
      }

      id = R.id.main_button;
      AppCompatButton mainButton = ViewBindings.findChildViewById(rootView, id);
      if (mainButton == null) {
        break missingId;
      }

      id = R.id.price_goal_layout;
      LinearLayoutCompat priceGoalLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceGoalLayout == null) {
        break missingId;
      }

      id = R.id.subtitle_textview;
      AppCompatTextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.title_textview;
      AppCompatTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Assumes a ConstraintLayout root; a root of another type fails the cast with
      // ClassCastException.
      ConstraintLayout root = (ConstraintLayout) rootView;
      return new FragmentPaymentSuccessBinding(root, avatarView,
          backgroundImageLayout, backgroundImageView, goalCurrentView, goalProgressbarView,
          goalTargetView, headerCloseButton, logoView, mainButton, priceGoalLayout,
          subtitleTextView, titleTextView);
    }
    // The numeric id is turned into its resource name, of the form package:type/entry, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root stored by the constructor.
    return rootView;
  }
}
