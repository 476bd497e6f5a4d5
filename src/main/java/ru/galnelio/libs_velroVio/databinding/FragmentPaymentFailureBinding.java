/*
 * Binds the fragment_payment_failure layout, a ConstraintLayout with a header, an avatar, a
 * background image, a logo, a subtitle and a main button. bind looks up ten ids in order and
 * throws NullPointerException naming the first missing one. Six of the found views are kept as
 * fields alongside the root, while avatar_layout, background_layout, header_layout and
 * subtitle_textview are only checked.
 */
package ru.galnelio.libs_velroVio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.artrobot.siliconrus.R;

public final class FragmentPaymentFailureBinding implements ViewBinding {

  private final ConstraintLayout rootView;

  /**
   * Image view with id avatar_view; the avatar_layout frame is also required by bind but is not
   * exposed.
   */
  public final AppCompatImageView avatarView;

  /**
   * Frame with id background_image_layout, distinct from background_layout, which bind also
   * requires but does not keep.
   */
  public final FrameLayout backgroundImageLayout;

  /**
   * Image view with id background_image_view, exposed together with its frame.
   */
  public final AppCompatImageView backgroundImageView;

  public final AppCompatImageButton headerCloseButton;

  public final AppCompatImageView logoView;

  public final AppCompatButton mainButton;

  /**
   * Receives the six exposed views in the same order bind passes them; the four views that are
   * only checked never reach it.
   */
  public FragmentPaymentFailureBinding(
      final ConstraintLayout rootView, final AppCompatImageView avatarView,
      final FrameLayout backgroundImageLayout,
      final AppCompatImageView backgroundImageView,
      final AppCompatImageButton headerCloseButton,
      final AppCompatImageView logoView, final AppCompatButton mainButton) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.backgroundImageLayout = backgroundImageLayout;
    this.backgroundImageView = backgroundImageView;
    this.headerCloseButton = headerCloseButton;
    this.logoView = logoView;
    this.mainButton = mainButton;
  }

  public static FragmentPaymentFailureBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentPaymentFailureBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // The parent, if any, only supplies layout params; attachToParent true with a null parent
    // makes addView throw NullPointerException.
    final View root = inflater.inflate(R.layout.fragment_payment_failure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentPaymentFailureBinding bind(final View rootView) {
    // Each lookup reuses id, so the error names the id just searched for. getResourceName yields a
    // package:id/name string, e.g. package:id/avatar_layout when that frame is absent.
    int id = R.id.avatar_layout;
    final FrameLayout avatarLayout = ViewBindings.findChildViewById(rootView, id);
    if (avatarLayout == null) {
      final String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    id = R.id.avatar_view;
    final AppCompatImageView avatarView = ViewBindings.findChildViewById(rootView, id);
    if (avatarView == null) {
      final String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    id = R.id.background_image_layout;
    final FrameLayout backgroundImageLayout = ViewBindings.findChildViewById(rootView, id);
    if (backgroundImageLayout == null) {
      final String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    id = R.id.background_image_view;
    final AppCompatImageView backgroundImageView = ViewBindings.findChildViewById(rootView, id);
    if (backgroundImageView == null) {
      final String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // background_layout is required though not kept; removing it from the layout makes bind throw
    // even though no field depends on it.
    id = R.id.background_layout;
    final FrameLayout backgroundLayout = ViewBindings.findChildViewById(rootView, id);
    if (backgroundLayout == null) {
      final String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    id = R.id.header_close_button;
    final AppCompatImageButton headerCloseButton = ViewBindings.findChildViewById(rootView, id);
    if (headerCloseButton == null) {
      final String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    id = R.id.header_layout;
    final ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
    if (headerLayout == null) {
      final String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // logo_view is an image view separate from avatar_view and background_image_view, and all
    // three must exist.
    id = R.id.logo_view;
    final AppCompatImageView logoView = ViewBindings.findChildViewById(rootView, id);
    if (logoView == null) {
      final String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    id = R.id.main_button;
    final AppCompatButton mainButton = ViewBindings.findChildViewById(rootView, id);
    if (mainButton == null) {
      final String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // subtitle_textview is checked last, so it is reported only when the nine ids before it are
    // all present.
    id = R.id.subtitle_textview;
    final AppCompatTextView subtitleTextview = ViewBindings.findChildViewById(rootView, id);
    if (subtitleTextview == null) {
      final String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires a ConstraintLayout root; otherwise ClassCastException is thrown after all
    // ten lookups have passed.
    return new FragmentPaymentFailureBinding((ConstraintLayout) rootView, avatarView,
        backgroundImageLayout, backgroundImageView, headerCloseButton, logoView, mainButton);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
