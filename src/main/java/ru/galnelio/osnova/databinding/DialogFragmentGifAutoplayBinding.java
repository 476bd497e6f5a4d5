/*
 * Wraps the GIF autoplay dialog layout, turning the root FrameLayout, the autoplay RadioGroup with
 * three radio buttons, and the cancel and confirm cards with their labels into typed fields. bind
 * resolves ten IDs in order, starting with the autoplay ones, and throws on the first one missing;
 * the inflate overloads create the tree and delegate to it.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;

public final class DialogFragmentGifAutoplayBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RadioButton autoplayAlwaysType;

  @NonNull
  public final RadioGroup autoplayGroup;

  @NonNull
  public final RadioButton autoplayNeverType;

  @NonNull
  public final RadioButton autoplayWifiOnlyType;

  @NonNull
  public final MaterialCardView cancelButton;

  @NonNull
  public final MaterialTextView cancelButtonText;

  @NonNull
  public final MaterialCardView confirmButton;

  @NonNull
  public final MaterialTextView confirmButtonText;

  /**
   * Parameter order differs from field order: the three radio buttons come first, then the group,
   * then both cards, then both labels, so positional calls must follow this signature rather than
   * the field list.
   */
  public DialogFragmentGifAutoplayBinding(@NonNull FrameLayout rootView,
      @NonNull RadioButton autoplayAlwaysType, @NonNull RadioButton autoplayNeverType,
      @NonNull RadioButton autoplayWifiOnlyType, @NonNull RadioGroup autoplayGroup,
      @NonNull MaterialCardView cancelButton, @NonNull MaterialCardView confirmButton,
      @NonNull MaterialTextView cancelButtonText, @NonNull MaterialTextView confirmButtonText) {
    this.rootView = rootView;
    this.autoplayAlwaysType = autoplayAlwaysType;
    this.autoplayGroup = autoplayGroup;
    this.autoplayNeverType = autoplayNeverType;
    this.autoplayWifiOnlyType = autoplayWifiOnlyType;
    this.cancelButton = cancelButton;
    this.cancelButtonText = cancelButtonText;
    this.confirmButton = confirmButton;
    this.confirmButtonText = confirmButtonText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so layout params that need a parent are not applied to the root.
   */
  @NonNull
  public static DialogFragmentGifAutoplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to LayoutInflater so attachment stays under this method's control; when
   * attachToParent is true, parent must be non-null for addView.
   */
  @NonNull
  public static DialogFragmentGifAutoplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_fragment_gif_autoplay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Setting id before each lookup lets a null result break out with that ID kept; for example, if
   * autoplay_never_type is absent, the first two checks pass, the third breaks, and the exception
   * names autoplay_never_type.
   */
  @NonNull
  public static DialogFragmentGifAutoplayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.autoplay_always_type;
      RadioButton autoplayAlwaysType = ViewBindings.findChildViewById(rootView, id);
      if (autoplayAlwaysType == null) {
        break missingId;
      }

      id = R.id.autoplay_group;
      RadioGroup autoplayGroup = ViewBindings.findChildViewById(rootView, id);
      if (autoplayGroup == null) {
        break missingId;
      }

      id = R.id.autoplay_never_type;
      RadioButton autoplayNeverType = ViewBindings.findChildViewById(rootView, id);
      if (autoplayNeverType == null) {
        break missingId;
      }

      id = R.id.autoplay_wifi_only_type;
      RadioButton autoplayWifiOnlyType = ViewBindings.findChildViewById(rootView, id);
      if (autoplayWifiOnlyType == null) {
        break missingId;
      }

      // buttonsLayout and, further down, titleTextView must be present in the layout but are not
      // kept as fields.
      id = R.id.buttonsLayout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      MaterialCardView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.cancelButtonText;
      MaterialTextView cancelButtonText = ViewBindings.findChildViewById(rootView, id);
      if (cancelButtonText == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      MaterialCardView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.confirmButtonText;
      MaterialTextView confirmButtonText = ViewBindings.findChildViewById(rootView, id);
      if (confirmButtonText == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      MaterialTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Casting demands a FrameLayout root, and the arguments here follow the constructor's
      // signature order, not the field order, so a mismatch would swap same-typed views silently.
      return new DialogFragmentGifAutoplayBinding((FrameLayout) rootView, autoplayAlwaysType,
          autoplayNeverType, autoplayWifiOnlyType, autoplayGroup, cancelButton, confirmButton,
          cancelButtonText, confirmButtonText);
    }
    // This is the resource name of the last ID tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
