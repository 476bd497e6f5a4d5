/*
 * Inflates the auth dialog that contains an edit text and binds its parts. These are a title, the
 * edit text, an error text, cancel and confirm card buttons with their labels, a divider, and a
 * progress bar with its background. bind looks up eleven children in a fixed order and throws a
 * NullPointerException naming the first one that is absent. The buttons container is among the
 * required views but is not stored. Only after every lookup succeeds does bind cast the root to
 * FrameLayout and hand it, with the ten stored views, to the public constructor.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;
import ru.galnelio.osnova.view.widget.LinearProgressBar;

public final class DialogAuthEditTextRequestBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * The cancel button is a MaterialCardView, and its visible label is the separate
   * cancelButtonText view, so text and the card are reached through different fields.
   */
  @NonNull
  public final MaterialCardView cancelButton;

  @NonNull
  public final MaterialTextView cancelButtonText;

  /**
   * The confirm button follows the same pattern as cancel: this field is the card and
   * confirmButtonText holds its label.
   */
  @NonNull
  public final MaterialCardView confirmButton;

  @NonNull
  public final MaterialTextView confirmButtonText;

  /**
   * Typed as plain View, so any view class carrying this ID satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatEditText editText;

  @NonNull
  public final TextView errorTextView;

  /**
   * The progress bar comes from the app's own widget package, and the view behind it is bound
   * separately as linearProgressBarBackground.
   */
  @NonNull
  public final LinearProgressBar linearProgressBar;

  @NonNull
  public final View linearProgressBarBackground;

  @NonNull
  public final MaterialTextView titleTextView;

  public DialogAuthEditTextRequestBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialCardView cancelButton, @NonNull MaterialTextView cancelButtonText,
      @NonNull MaterialCardView confirmButton, @NonNull MaterialTextView confirmButtonText,
      @NonNull View divider, @NonNull AppCompatEditText editText, @NonNull TextView errorTextView,
      @NonNull LinearProgressBar linearProgressBar, @NonNull View linearProgressBarBackground,
      @NonNull MaterialTextView titleTextView) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.cancelButtonText = cancelButtonText;
    this.confirmButton = confirmButton;
    this.confirmButtonText = confirmButtonText;
    this.divider = divider;
    this.editText = editText;
    this.errorTextView = errorTextView;
    this.linearProgressBar = linearProgressBar;
    this.linearProgressBarBackground = linearProgressBarBackground;
    this.titleTextView = titleTextView;
  }

  /**
   * Returns the FrameLayout passed to the constructor.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAuthEditTextRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAuthEditTextRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; attaching happens through addView, which
    // dereferences parent when attachToParent is true.
    View view = inflater.inflate(R.layout.dialog_auth_edit_text_request, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static DialogAuthEditTextRequestBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup and survives a break out of the labeled block, so the
    // code after the block knows which view was missing.
    int id;
    missingId: {
      // The layout must contain buttonsLayout for binding to succeed, even though the binding does
      // not keep it; a layout without it fails at this first check.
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

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The generic lookup result is assigned to a typed local, so a view with this ID that is not
      // an AppCompatEditText throws ClassCastException here.
      id = R.id.editText;
      AppCompatEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.errorTextView;
      TextView errorTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorTextView == null) {
        break missingId;
      }

      id = R.id.linearProgressBar;
      LinearProgressBar linearProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (linearProgressBar == null) {
        break missingId;
      }

      // If linearProgressBarBackground is missing, the first nine lookups have passed, id holds
      // its ID, and titleTextView is never checked.
      id = R.id.linearProgressBarBackground;
      View linearProgressBarBackground = ViewBindings.findChildViewById(rootView, id);
      if (linearProgressBarBackground == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      MaterialTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The FrameLayout cast is reached only after all eleven lookups succeed, so a missing child
      // is always reported before a wrong root type.
      return new DialogAuthEditTextRequestBinding((FrameLayout) rootView, cancelButton,
          cancelButtonText, confirmButton, confirmButtonText, divider, editText, errorTextView,
          linearProgressBar, linearProgressBarBackground, titleTextView);
    }
    // getResourceName gives the "package:type/entry" form of the ID stored in id, which becomes
    // the tail of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
