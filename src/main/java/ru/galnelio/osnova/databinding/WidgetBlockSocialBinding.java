/*
 * Gives typed access to the child views of the social post block layout: avatar, date, name,
 * username, two icon images, two text views and a media container. Callers either inflate the
 * layout through an inflate overload, which ends in bind, or pass an already inflated view to bind
 * directly. bind looks up each required child in a fixed order and throws a NullPointerException
 * naming the first one it cannot find, so an instance it returns holds nine non-null views. The
 * root view itself is not held.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;
import ru.galnelio.feature_text_parser_api.views.SimpleTextView;

public final class WidgetBlockSocialBinding implements ViewBinding {
  @NonNull
  public final AppCompatImageView avatar;

  @NonNull
  public final MaterialTextView date;

  @NonNull
  public final FrameLayout mediaLayout;

  @NonNull
  public final MaterialTextView name;

  @NonNull
  public final SimpleTextView replyTextView;

  @NonNull
  public final AppCompatImageView socialIcon;

  @NonNull
  public final SimpleTextView textView;

  @NonNull
  public final MaterialTextView username;

  @NonNull
  public final AppCompatImageView verifyIcon;

  public WidgetBlockSocialBinding(@NonNull AppCompatImageView avatar,
      @NonNull MaterialTextView date, @NonNull FrameLayout mediaLayout,
      @NonNull MaterialTextView name, @NonNull SimpleTextView replyTextView,
      @NonNull AppCompatImageView socialIcon, @NonNull SimpleTextView textView,
      @NonNull MaterialTextView username, @NonNull AppCompatImageView verifyIcon) {
    this.avatar = avatar;
    this.date = date;
    this.mediaLayout = mediaLayout;
    this.name = name;
    this.replyTextView = replyTextView;
    this.socialIcon = socialIcon;
    this.textView = textView;
    this.username = username;
    this.verifyIcon = verifyIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    // This binding does not keep its root view.
    throw new UnsupportedOperationException();
  }

  @NonNull
  public static WidgetBlockSocialBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, so the inflater has no parent to derive
    // layout params from and the returned root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetBlockSocialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout params for the
    // root; attaching, if asked for, is done by hand on the next lines, and bind then runs on the
    // same root either way.
    View root = inflater.inflate(R.layout.widget_block_social, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this call throws a
      // NullPointerException before bind is reached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetBlockSocialBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block.
    int id;
    // id is declared outside the labeled block so that after a break it still holds the ID of the
    // lookup that failed, which the code after the block turns into a resource name.
    missingId: {
      id = R.id.avatar;
      AppCompatImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // avatarLayout is only checked for presence and gets no field, yet a layout without it still
      // makes bind throw, naming avatarLayout.
      id = R.id.avatarLayout;
      MaterialCardView avatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = R.id.date;
      MaterialTextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.mediaLayout;
      FrameLayout mediaLayout = ViewBindings.findChildViewById(rootView, id);
      if (mediaLayout == null) {
        break missingId;
      }

      id = R.id.name;
      MaterialTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.replyTextView;
      SimpleTextView replyTextView = ViewBindings.findChildViewById(rootView, id);
      if (replyTextView == null) {
        break missingId;
      }

      id = R.id.socialIcon;
      AppCompatImageView socialIcon = ViewBindings.findChildViewById(rootView, id);
      if (socialIcon == null) {
        break missingId;
      }

      id = R.id.textView;
      SimpleTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.username;
      MaterialTextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      id = R.id.verifyIcon;
      AppCompatImageView verifyIcon = ViewBindings.findChildViewById(rootView, id);
      if (verifyIcon == null) {
        break missingId;
      }

      // The cast requires the root to be a MaterialCardView; any other root type ends bind with a
      // ClassCastException even after every child was found. The cast value is not passed to the
      // constructor.
      MaterialCardView root = (MaterialCardView) rootView;
      // Ten lookups feed nine constructor arguments because avatarLayout has no slot; the
      // arguments must follow the constructor's parameter order, since several share a type and a
      // swap would compile.
      return new WidgetBlockSocialBinding(avatar, date, mediaLayout,
          name, replyTextView, socialIcon, textView, username, verifyIcon);
    }
    // Reached only through a break. getResourceName gives the full package:type/entry name, so a
    // missing date view yields a message ending in :id/date; because lookups run in order, if both
    // date and name are missing only date is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
