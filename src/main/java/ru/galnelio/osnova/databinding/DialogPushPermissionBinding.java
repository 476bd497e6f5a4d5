/*
 * Wraps the dialog_push_permission layout and exposes the cancel and confirm cards of its
 * horizontal button row, together with their text views. bind checks for seven children, including
 * descriptionTextView, horizontalButtonsLayout and titleTextView. The binding keeps references to
 * only four of them plus the FrameLayout root. If any of the seven is absent, binding stops with a
 * NullPointerException naming its id.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;

public final class DialogPushPermissionBinding implements ViewBinding {
  /**
   * Root of the inflated layout, the same object getRoot returns.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final MaterialCardView horizontalCancelButton;

  @NonNull
  public final MaterialTextView horizontalCancelButtonText;

  @NonNull
  public final MaterialCardView horizontalConfirmButton;

  @NonNull
  public final MaterialTextView horizontalConfirmButtonText;

  /**
   * Keeps the given views without checking them; bind is what guarantees they are non-null.
   */
  public DialogPushPermissionBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialCardView horizontalCancelButton,
      @NonNull MaterialTextView horizontalCancelButtonText,
      @NonNull MaterialCardView horizontalConfirmButton,
      @NonNull MaterialTextView horizontalConfirmButtonText) {
    this.rootView = rootView;
    this.horizontalCancelButton = horizontalCancelButton;
    this.horizontalCancelButtonText = horizontalCancelButtonText;
    this.horizontalConfirmButton = horizontalConfirmButton;
    this.horizontalConfirmButtonText = horizontalConfirmButtonText;
  }

  @NonNull
  public static DialogPushPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPushPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so parent only provides layout params. Attaching is done
    // by addView, which throws a NullPointerException if parent is null while attachToParent is
    // true.
    View root = inflater.inflate(R.layout.dialog_push_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPushPermissionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      // Like horizontalButtonsLayout and titleTextView below, descriptionTextView has no field,
      // yet its absence still makes bind throw.
      id = R.id.descriptionTextView;
      // findChildViewById searches rootView's children and their descendants, so rootView's own id
      // is never matched.
      MaterialTextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.horizontalButtonsLayout;
      LinearLayout horizontalButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (horizontalButtonsLayout == null) {
        break missingId;
      }

      id = R.id.horizontalCancelButton;
      MaterialCardView horizontalCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (horizontalCancelButton == null) {
        break missingId;
      }

      id = R.id.horizontalCancelButtonText;
      MaterialTextView horizontalCancelButtonText = ViewBindings.findChildViewById(rootView, id);
      if (horizontalCancelButtonText == null) {
        break missingId;
      }

      id = R.id.horizontalConfirmButton;
      MaterialCardView horizontalConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (horizontalConfirmButton == null) {
        break missingId;
      }

      id = R.id.horizontalConfirmButtonText;
      MaterialTextView horizontalConfirmButtonText = ViewBindings.findChildViewById(rootView, id);
      if (horizontalConfirmButtonText == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      MaterialTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a FrameLayout.
      return new DialogPushPermissionBinding((FrameLayout) rootView, horizontalCancelButton,
          horizontalCancelButtonText, horizontalConfirmButton, horizontalConfirmButtonText);
    }
    // Reached only through a break; getResourceName turns the failing id into the full resource
    // name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public FrameLayout getRoot() {
    return this.rootView;
  }
}
