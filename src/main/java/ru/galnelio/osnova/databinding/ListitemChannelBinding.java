/*
 * Holds typed references to the children of the listitem_channel layout: avatar, name, time,
 * message text, typing text, badges and status icons. inflate builds the view tree from the layout
 * resource and passes its root to bind. bind searches the root's descendants for sixteen ids and
 * constructs the binding only when every one is found; otherwise it throws with the resource name
 * of the first absent id. Some of the checked views are required but not exposed as fields.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;

public final class ListitemChannelBinding implements ViewBinding {
  /**
   * The root view of the inflated layout, returned by {@link #getRoot()}.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final MaterialTextView badge;

  /**
   * Declared as plain View, so any view class under this id satisfies the lookup; onlineBadge is
   * typed the same way.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView iconCheck;

  @NonNull
  public final AppCompatImageView iconMute;

  @NonNull
  public final AppCompatImageView iconVerified;

  @NonNull
  public final AppCompatImageView messageAttachIcon;

  @NonNull
  public final LinearLayout messageContainer;

  @NonNull
  public final MaterialTextView messageText;

  @NonNull
  public final MaterialTextView name;

  @NonNull
  public final View onlineBadge;

  @NonNull
  public final MaterialTextView time;

  @NonNull
  public final MaterialTextView typingText;

  /**
   * Stores each reference as given without null checks; bind is the path that ensures all are
   * present.
   */
  public ListitemChannelBinding(@NonNull final FrameLayout rootView,
      @NonNull final ShapeableImageView avatar, @NonNull final MaterialTextView badge,
      @NonNull final View divider, @NonNull final AppCompatImageView iconCheck,
      @NonNull final AppCompatImageView iconMute, @NonNull final AppCompatImageView iconVerified,
      @NonNull final AppCompatImageView messageAttachIcon,
      @NonNull final LinearLayout messageContainer, @NonNull final MaterialTextView messageText,
      @NonNull final MaterialTextView name, @NonNull final View onlineBadge,
      @NonNull final MaterialTextView time, @NonNull final MaterialTextView typingText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.badge = badge;
    this.divider = divider;
    this.iconCheck = iconCheck;
    this.iconMute = iconMute;
    this.iconVerified = iconVerified;
    this.messageAttachIcon = messageAttachIcon;
    this.messageContainer = messageContainer;
    this.messageText = messageText;
    this.name = name;
    this.onlineBadge = onlineBadge;
    this.time = time;
    this.typingText = typingText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemChannelBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemChannelBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The root takes layout params from parent but is attached only through addView, which runs
    // when attachToParent is true and requires a non-null parent.
    final View root = inflater.inflate(R.layout.listitem_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemChannelBinding bind(@NonNull final View rootView) {
    // Breaks out to the error path at the first missing view.
    int id;
    // Sixteen child ids are searched in alphabetical order of id name, and id holds the current
    // one, so the exception names the first absent view in that order, not in layout order.
    missingId: {
      id = R.id.avatar;
      final ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.badge;
      final MaterialTextView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.divider;
      final View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // guideline, nameLayout and statusLayout must exist for bind to succeed, but they are not
      // passed to the constructor, so the binding has no field for them.
      id = R.id.guideline;
      final Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.iconCheck;
      final AppCompatImageView iconCheck = ViewBindings.findChildViewById(rootView, id);
      if (iconCheck == null) {
        break missingId;
      }

      id = R.id.iconMute;
      final AppCompatImageView iconMute = ViewBindings.findChildViewById(rootView, id);
      if (iconMute == null) {
        break missingId;
      }

      id = R.id.iconVerified;
      final AppCompatImageView iconVerified = ViewBindings.findChildViewById(rootView, id);
      if (iconVerified == null) {
        break missingId;
      }

      id = R.id.messageAttachIcon;
      final AppCompatImageView messageAttachIcon = ViewBindings.findChildViewById(rootView, id);
      if (messageAttachIcon == null) {
        break missingId;
      }

      id = R.id.messageContainer;
      final LinearLayout messageContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageContainer == null) {
        break missingId;
      }

      id = R.id.messageText;
      final MaterialTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.name;
      final MaterialTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.nameLayout;
      // Declared as ConstraintLayout, so a view of another class under nameLayout throws
      // ClassCastException here instead of taking the missing-view path.
      final ConstraintLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.onlineBadge;
      final View onlineBadge = ViewBindings.findChildViewById(rootView, id);
      if (onlineBadge == null) {
        break missingId;
      }

      id = R.id.statusLayout;
      final FrameLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.time;
      final MaterialTextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.typingText;
      final MaterialTextView typingText = ViewBindings.findChildViewById(rootView, id);
      if (typingText == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all lookups pass, so a wrong root type surfaces
      // here, after any missing-view error would already have been thrown.
      return new ListitemChannelBinding((FrameLayout) rootView, avatar, badge, divider, iconCheck,
          iconMute, iconVerified, messageAttachIcon, messageContainer, messageText, name,
          onlineBadge, time, typingText);
    }
    // Example: a layout with avatar and badge but no divider leaves id at R.id.divider, so the
    // message names divider even if later views such as time are also missing.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
