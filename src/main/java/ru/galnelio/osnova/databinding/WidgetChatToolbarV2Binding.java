/*
 * Gives typed access to the parts of a chat toolbar layout: navigation and mute icons, avatar,
 * name, subtitle and typing texts, a user container, and an actions container with copy, forward,
 * pin, remove and reply icons. inflate builds the layout and passes it to bind, which checks
 * seventeen children in a fixed order and throws a NullPointerException naming the first one
 * absent. Four of those children are only checked and get no field, so the layout must still
 * contain them. The root is cast to ConstraintLayout and returned by getRoot.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;

public final class WidgetChatToolbarV2Binding implements ViewBinding {
  /**
   * Public, and also returned by getRoot; when built by bind it is the same object bind received.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * actionsView is a ConstraintLayout child kept separately from the root, so callers can work on
   * the actions container on its own.
   */
  @NonNull
  public final ConstraintLayout actionsView;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final AppCompatImageView copyIcon;

  @NonNull
  public final AppCompatImageView forwardIcon;

  @NonNull
  public final AppCompatImageView iconMute;

  @NonNull
  public final AppCompatImageView navigationIcon;

  @NonNull
  public final AppCompatImageView pinIcon;

  @NonNull
  public final AppCompatImageView removeIcon;

  @NonNull
  public final AppCompatImageView replyIcon;

  @NonNull
  public final MaterialTextView toolbarName;

  @NonNull
  public final MaterialTextView toolbarSubtitle;

  @NonNull
  public final MaterialTextView toolbarTypingText;

  @NonNull
  public final LinearLayoutCompat userView;

  /**
   * Public and unchecked; the thirteen child parameters follow the same order as the fields, and
   * several share a type, so callers must keep that order.
   */
  public WidgetChatToolbarV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionsView, @NonNull ShapeableImageView avatar,
      @NonNull AppCompatImageView copyIcon, @NonNull AppCompatImageView forwardIcon,
      @NonNull AppCompatImageView iconMute, @NonNull AppCompatImageView navigationIcon,
      @NonNull AppCompatImageView pinIcon, @NonNull AppCompatImageView removeIcon,
      @NonNull AppCompatImageView replyIcon, @NonNull MaterialTextView toolbarName,
      @NonNull MaterialTextView toolbarSubtitle, @NonNull MaterialTextView toolbarTypingText,
      @NonNull LinearLayoutCompat userView) {
    this.rootView = rootView;
    this.actionsView = actionsView;
    this.avatar = avatar;
    this.copyIcon = copyIcon;
    this.forwardIcon = forwardIcon;
    this.iconMute = iconMute;
    this.navigationIcon = navigationIcon;
    this.pinIcon = pinIcon;
    this.removeIcon = removeIcon;
    this.replyIcon = replyIcon;
    this.toolbarName = toolbarName;
    this.toolbarSubtitle = toolbarSubtitle;
    this.toolbarTypingText = toolbarTypingText;
    this.userView = userView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetChatToolbarV2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root is detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetChatToolbarV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the parent only supplies layout params, and the optional
    // addView below does the attaching.
    View root = inflater.inflate(R.layout.widget_chat_toolbar_v2, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here, before any
      // lookup.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetChatToolbarV2Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block.
    int id;
    // id lives outside this block and is set before each lookup, so after a break it names the
    // child that was not found; seventeen lookups give thirteen fields.
    missingId: {
      id = R.id.actionsView;
      ConstraintLayout actionsView = ViewBindings.findChildViewById(rootView, id);
      if (actionsView == null) {
        break missingId;
      }

      id = R.id.avatar;
      ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // chatView is only checked for presence and is not stored; a layout without it still makes
      // bind throw.
      id = R.id.chatView;
      ConstraintLayout chatView = ViewBindings.findChildViewById(rootView, id);
      if (chatView == null) {
        break missingId;
      }

      id = R.id.copyIcon;
      AppCompatImageView copyIcon = ViewBindings.findChildViewById(rootView, id);
      if (copyIcon == null) {
        break missingId;
      }

      // endGuideLine is a layout helper that gets no field, yet its absence still ends bind.
      id = R.id.endGuideLine;
      Guideline endGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (endGuideLine == null) {
        break missingId;
      }

      id = R.id.forwardIcon;
      AppCompatImageView forwardIcon = ViewBindings.findChildViewById(rootView, id);
      if (forwardIcon == null) {
        break missingId;
      }

      // iconArrow is checked but not kept, so the toolbar layout must contain it even though
      // callers cannot reach it through this binding.
      id = R.id.iconArrow;
      AppCompatImageView iconArrow = ViewBindings.findChildViewById(rootView, id);
      if (iconArrow == null) {
        break missingId;
      }

      id = R.id.iconMute;
      AppCompatImageView iconMute = ViewBindings.findChildViewById(rootView, id);
      if (iconMute == null) {
        break missingId;
      }

      id = R.id.navigationIcon;
      AppCompatImageView navigationIcon = ViewBindings.findChildViewById(rootView, id);
      if (navigationIcon == null) {
        break missingId;
      }

      id = R.id.pinIcon;
      AppCompatImageView pinIcon = ViewBindings.findChildViewById(rootView, id);
      if (pinIcon == null) {
        break missingId;
      }

      id = R.id.removeIcon;
      AppCompatImageView removeIcon = ViewBindings.findChildViewById(rootView, id);
      if (removeIcon == null) {
        break missingId;
      }

      id = R.id.replyIcon;
      AppCompatImageView replyIcon = ViewBindings.findChildViewById(rootView, id);
      if (replyIcon == null) {
        break missingId;
      }

      // startGuideLine, like endGuideLine, is required by the check but has no field.
      id = R.id.startGuideLine;
      Guideline startGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (startGuideLine == null) {
        break missingId;
      }

      id = R.id.toolbarName;
      MaterialTextView toolbarName = ViewBindings.findChildViewById(rootView, id);
      if (toolbarName == null) {
        break missingId;
      }

      id = R.id.toolbarSubtitle;
      MaterialTextView toolbarSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSubtitle == null) {
        break missingId;
      }

      id = R.id.toolbarTypingText;
      MaterialTextView toolbarTypingText = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTypingText == null) {
        break missingId;
      }

      id = R.id.userView;
      LinearLayoutCompat userView = ViewBindings.findChildViewById(rootView, id);
      if (userView == null) {
        break missingId;
      }

      // The root cast runs after every lookup passes; a root of another type then fails with
      // ClassCastException instead of the missing-view message.
      return new WidgetChatToolbarV2Binding((ConstraintLayout) rootView, actionsView, avatar,
          copyIcon, forwardIcon, iconMute, navigationIcon, pinIcon, removeIcon, replyIcon,
          toolbarName, toolbarSubtitle, toolbarTypingText, userView);
    }
    // For example, if both copyIcon and pinIcon are absent, copyIcon is looked up first, so the
    // message names copyIcon and pinIcon is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
