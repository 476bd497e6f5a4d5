/*
 * Binds the fragment_payment_error layout, a ConstraintLayout with a header, an avatar, title and
 * subtitle texts and a main button. bind looks up seven ids in order and throws
 * NullPointerException naming the first missing one. Besides the root, it keeps only the header
 * close button and the main button.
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

public final class FragmentPaymentErrorBinding implements ViewBinding {

  private final ConstraintLayout rootView;

  /**
   * Filled from the view with id header_close_button; no id named close_button is looked up.
   */
  public final AppCompatImageButton closeButton;

  /**
   * The view with id main_button; it is one of the only two children this binding exposes.
   */
  public final AppCompatButton mainButton;

  public FragmentPaymentErrorBinding(
      final ConstraintLayout rootView, final AppCompatImageButton closeButton,
      final AppCompatButton mainButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.mainButton = mainButton;
  }

  public static FragmentPaymentErrorBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentPaymentErrorBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // Inflated with attachToRoot false so the parent only supplies layout params; attachToParent
    // true with a null parent makes addView throw.
    final View root = inflater.inflate(R.layout.fragment_payment_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentPaymentErrorBinding bind(final View rootView) {
    // avatar_layout, avatar_view, header_layout, subtitle_textview and title_textview are checked
    // but not stored. A layout change that drops any of them breaks bind even though no field
    // refers to them.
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
    id = R.id.header_close_button;
    final AppCompatImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
    if (closeButton == null) {
      final String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    id = R.id.header_layout;
    final ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
    if (headerLayout == null) {
      final String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // main_button is looked up between header_layout and subtitle_textview; the order only decides
    // which missing id is named first.
    id = R.id.main_button;
    final AppCompatButton mainButton = ViewBindings.findChildViewById(rootView, id);
    if (mainButton == null) {
      final String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    id = R.id.subtitle_textview;
    final AppCompatTextView subtitleTextview = ViewBindings.findChildViewById(rootView, id);
    if (subtitleTextview == null) {
      final String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Checked last, so it is reported missing only when the six earlier ids all exist.
    id = R.id.title_textview;
    final AppCompatTextView titleTextview = ViewBindings.findChildViewById(rootView, id);
    if (titleTextview == null) {
      final String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires a ConstraintLayout root, otherwise it throws ClassCastException.
    return new FragmentPaymentErrorBinding((ConstraintLayout) rootView, closeButton, mainButton);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
