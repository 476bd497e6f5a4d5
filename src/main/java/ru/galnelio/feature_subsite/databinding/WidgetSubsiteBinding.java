/*
 * Binds the widget_subsite layout, exposing its root ConstraintLayout and twenty-four child views:
 * text fields, image and custom views, containers and StateButtons. The layout can be inflated
 * detached, or into a parent that is used for layout params and optionally receives the root
 * through addView. Either inflate path ends in bind, which runs twenty-eight lookups in a fixed
 * order and builds the binding only when every one succeeds. Four of those lookups are views that
 * must exist but are not stored. A missing view is reported by its resource name in a
 * NullPointerException.
 */
package ru.galnelio.feature_subsite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.artrobot.siliconrus.R;
import ru.galnelio.core_common.view.button.StateButton;
import ru.galnelio.feature_achievements.view.SubsiteAchievementsView;
import ru.galnelio.feature_avatar.view.AnimatedAvatarView;
import ru.galnelio.feature_badges.view.BadgeView;
import ru.galnelio.feature_subsite.view.CoverView;

public final class WidgetSubsiteBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, so the layout's root must be one; bind casts to this type, and
   * getRoot returns this same field.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AnimatedAvatarView avatarView;

  @NonNull
  public final BadgeView badgeView;

  @NonNull
  public final TextView carmaTextView;

  @NonNull
  public final LinearLayout communicateContainer;

  @NonNull
  public final CoverView coverView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final StateButton donateButton;

  @NonNull
  public final StateButton evlaVanButton;

  @NonNull
  public final StateButton melteZoButton;

  @NonNull
  public final StateButton messageButton;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView nicknameTextView;

  @NonNull
  public final ImageView ratingImageView;

  @NonNull
  public final TextView ratingTextView;

  @NonNull
  public final TextView registrationDateTextView;

  @NonNull
  public final TextView rulesButtonView;

  @NonNull
  public final StateButton statsSubsiteButton;

  @NonNull
  public final LinearLayout statusContainer;

  @NonNull
  public final StateButton subscribeButton;

  @NonNull
  public final TextView subscribersCountTextView;

  @NonNull
  public final TextView subscribersSummaryTextView;

  @NonNull
  public final TextView subscriptionsCountTextView;

  @NonNull
  public final TextView subscriptionsSummaryTextView;

  @NonNull
  public final SubsiteAchievementsView subsiteAchievementsView;

  /**
   * The references are stored without any null check, so only bind guarantees that each one was
   * actually found in the layout.
   */
  public WidgetSubsiteBinding(@NonNull ConstraintLayout rootView,
      @NonNull AnimatedAvatarView avatarView, @NonNull BadgeView badgeView,
      @NonNull TextView carmaTextView, @NonNull LinearLayout communicateContainer,
      @NonNull CoverView coverView, @NonNull TextView descriptionTextView,
      @NonNull StateButton donateButton, @NonNull StateButton evlaVanButton,
      @NonNull StateButton melteZoButton, @NonNull StateButton messageButton,
      @NonNull TextView nameTextView, @NonNull TextView nicknameTextView,
      @NonNull ImageView ratingImageView, @NonNull TextView ratingTextView,
      @NonNull TextView registrationDateTextView, @NonNull TextView rulesButtonView,
      @NonNull StateButton statsSubsiteButton, @NonNull LinearLayout statusContainer,
      @NonNull StateButton subscribeButton, @NonNull TextView subscribersCountTextView,
      @NonNull TextView subscribersSummaryTextView, @NonNull TextView subscriptionsCountTextView,
      @NonNull TextView subscriptionsSummaryTextView,
      @NonNull SubsiteAchievementsView subsiteAchievementsView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.badgeView = badgeView;
    this.carmaTextView = carmaTextView;
    this.communicateContainer = communicateContainer;
    this.coverView = coverView;
    this.descriptionTextView = descriptionTextView;
    this.donateButton = donateButton;
    this.evlaVanButton = evlaVanButton;
    this.melteZoButton = melteZoButton;
    this.messageButton = messageButton;
    this.nameTextView = nameTextView;
    this.nicknameTextView = nicknameTextView;
    this.ratingImageView = ratingImageView;
    this.ratingTextView = ratingTextView;
    this.registrationDateTextView = registrationDateTextView;
    this.rulesButtonView = rulesButtonView;
    this.statsSubsiteButton = statsSubsiteButton;
    this.statusContainer = statusContainer;
    this.subscribeButton = subscribeButton;
    this.subscribersCountTextView = subscribersCountTextView;
    this.subscribersSummaryTextView = subscribersSummaryTextView;
    this.subscriptionsCountTextView = subscriptionsCountTextView;
    this.subscriptionsSummaryTextView = subscriptionsSummaryTextView;
    this.subsiteAchievementsView = subsiteAchievementsView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for a detached root: with no parent, the root gets no parent layout params and is
   * not added to any view group.
   */
  @NonNull
  public static WidgetSubsiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetSubsiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout root itself and not the parent;
    // the parent only supplies layout params. For this reason bind works on the layout root,
    // unlike WidgetCoverBinding, which binds against the parent.
    View root = inflater.inflate(R.layout.widget_subsite, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it; a null
    // parent with true here throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetSubsiteBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each lookup overwrites id before it searches, so on a break id holds the first view that was
    // not found. The order of the steps decides what gets reported. For example, if avatarView and
    // coverView are both absent, the message names avatarView, since its lookup runs earlier.
    missingId: {
      // avatarContainer must be present for binding to succeed, but it only acts as a check here
      // and is not passed to the constructor.
      id = R.id.avatarContainer;
      FrameLayout avatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (avatarContainer == null) {
        break missingId;
      }

      // avatarSpaceMargin is also a check only: it is required in the layout but is not kept in
      // the binding.
      id = R.id.avatarSpaceMargin;
      Space avatarSpaceMargin = ViewBindings.findChildViewById(rootView, id);
      if (avatarSpaceMargin == null) {
        break missingId;
      }

      id = R.id.avatarView;
      AnimatedAvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.badgeView;
      BadgeView badgeView = ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      id = R.id.carmaTextView;
      TextView carmaTextView = ViewBindings.findChildViewById(rootView, id);
      if (carmaTextView == null) {
        break missingId;
      }

      id = R.id.communicateContainer;
      LinearLayout communicateContainer = ViewBindings.findChildViewById(rootView, id);
      if (communicateContainer == null) {
        break missingId;
      }

      id = R.id.coverView;
      CoverView coverView = ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.donateButton;
      StateButton donateButton = ViewBindings.findChildViewById(rootView, id);
      if (donateButton == null) {
        break missingId;
      }

      id = R.id.evlaVanButton;
      StateButton evlaVanButton = ViewBindings.findChildViewById(rootView, id);
      if (evlaVanButton == null) {
        break missingId;
      }

      id = R.id.melteZoButton;
      StateButton melteZoButton = ViewBindings.findChildViewById(rootView, id);
      if (melteZoButton == null) {
        break missingId;
      }

      id = R.id.messageButton;
      StateButton messageButton = ViewBindings.findChildViewById(rootView, id);
      if (messageButton == null) {
        break missingId;
      }

      // nameContainer is required but not stored, just like the avatar container and the spacer
      // above.
      id = R.id.nameContainer;
      LinearLayout nameContainer = ViewBindings.findChildViewById(rootView, id);
      if (nameContainer == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.nicknameTextView;
      TextView nicknameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nicknameTextView == null) {
        break missingId;
      }

      id = R.id.ratingImageView;
      ImageView ratingImageView = ViewBindings.findChildViewById(rootView, id);
      if (ratingImageView == null) {
        break missingId;
      }

      id = R.id.ratingTextView;
      TextView ratingTextView = ViewBindings.findChildViewById(rootView, id);
      if (ratingTextView == null) {
        break missingId;
      }

      id = R.id.registrationDateTextView;
      TextView registrationDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (registrationDateTextView == null) {
        break missingId;
      }

      id = R.id.rulesButtonView;
      TextView rulesButtonView = ViewBindings.findChildViewById(rootView, id);
      if (rulesButtonView == null) {
        break missingId;
      }

      id = R.id.statsSubsiteButton;
      StateButton statsSubsiteButton = ViewBindings.findChildViewById(rootView, id);
      if (statsSubsiteButton == null) {
        break missingId;
      }

      id = R.id.statusContainer;
      LinearLayout statusContainer = ViewBindings.findChildViewById(rootView, id);
      if (statusContainer == null) {
        break missingId;
      }

      id = R.id.subscribeButton;
      StateButton subscribeButton = ViewBindings.findChildViewById(rootView, id);
      if (subscribeButton == null) {
        break missingId;
      }

      id = R.id.subscribersCountTextView;
      TextView subscribersCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (subscribersCountTextView == null) {
        break missingId;
      }

      id = R.id.subscribersSummaryTextView;
      TextView subscribersSummaryTextView = ViewBindings.findChildViewById(rootView, id);
      if (subscribersSummaryTextView == null) {
        break missingId;
      }

      // subscriptionContainer is the last of the four views that are checked but not kept; the
      // others found here are all passed to the constructor.
      id = R.id.subscriptionContainer;
      LinearLayout subscriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionContainer == null) {
        break missingId;
      }

      id = R.id.subscriptionsCountTextView;
      TextView subscriptionsCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionsCountTextView == null) {
        break missingId;
      }

      id = R.id.subscriptionsSummaryTextView;
      TextView subscriptionsSummaryTextView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionsSummaryTextView == null) {
        break missingId;
      }

      id = R.id.subsiteAchievementsView;
      SubsiteAchievementsView subsiteAchievementsView = ViewBindings.findChildViewById(rootView, id);
      if (subsiteAchievementsView == null) {
        break missingId;
      }

      // Reached only after all twenty-eight lookups have succeeded. The cast throws a
      // ClassCastException if the root is not a ConstraintLayout, which is checked after all the
      // child lookups.
      return new WidgetSubsiteBinding((ConstraintLayout) rootView, avatarView, badgeView,
          carmaTextView, communicateContainer, coverView, descriptionTextView, donateButton,
          evlaVanButton, melteZoButton, messageButton, nameTextView, nicknameTextView,
          ratingImageView, ratingTextView, registrationDateTextView, rulesButtonView,
          statsSubsiteButton, statusContainer, subscribeButton, subscribersCountTextView,
          subscribersSummaryTextView, subscriptionsCountTextView, subscriptionsSummaryTextView,
          subsiteAchievementsView);
    }
    // Turns the int id into its readable resource name, so the exception names the missing view
    // instead of giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
