/*
 * Wraps the dialog_subscription_plus_edit layout and exposes its message text and its negative and
 * positive text buttons on a FrameLayout root. bind also requires a titleTextView child, which it
 * looks up last and does not keep. bind throws a NullPointerException naming the first required id
 * that is missing.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;

public final class DialogSubscriptionPlusEditBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final MaterialTextView messageTextView;

  @NonNull
  public final MaterialTextView negativeTextButton;

  @NonNull
  public final MaterialTextView positiveTextButton;

  /**
   * Accepts the views without checks; non-null fields are ensured only when the binding comes from
   * bind.
   */
  public DialogSubscriptionPlusEditBinding(@NonNull FrameLayout root,
      @NonNull MaterialTextView messageTextView, @NonNull MaterialTextView negativeTextButton,
      @NonNull MaterialTextView positiveTextButton) {
    this.root = root;
    this.messageTextView = messageTextView;
    this.negativeTextButton = negativeTextButton;
    this.positiveTextButton = positiveTextButton;
  }

  @NonNull
  public static DialogSubscriptionPlusEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSubscriptionPlusEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. addView attaches the view afterwards, and with a
    // null parent and attachToParent true that call throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_subscription_plus_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSubscriptionPlusEditBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.messageTextView;
      // Searches rootView's children and their descendants; rootView itself is not a candidate.
      MaterialTextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.negativeTextButton;
      MaterialTextView negativeTextButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeTextButton == null) {
        break missingId;
      }

      id = R.id.positiveTextButton;
      MaterialTextView positiveTextButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveTextButton == null) {
        break missingId;
      }

      // titleTextView is checked last, so it is named in the exception only when the other three
      // views are present.
      id = R.id.titleTextView;
      MaterialTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a FrameLayout.
      return new DialogSubscriptionPlusEditBinding((FrameLayout) rootView, messageTextView,
          negativeTextButton, positiveTextButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public FrameLayout getRoot() {
    return this.root;
  }
}
