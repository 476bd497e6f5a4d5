/*
 * Wraps the hide-post dialog layout, turning the root FrameLayout, the cancel and confirm cards
 * with their labels, and the hidePostGroup RadioGroup with its three radio buttons into typed
 * fields. The inflate overloads build the tree and pass it to bind, which checks ten IDs in order
 * and throws on the first one missing.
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

public final class DialogFragmentPostHideBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final MaterialCardView cancelButton;

  @NonNull
  public final MaterialTextView cancelButtonText;

  @NonNull
  public final MaterialCardView confirmButton;

  @NonNull
  public final MaterialTextView confirmButtonText;

  @NonNull
  public final RadioButton hidePostByAuthor;

  @NonNull
  public final RadioButton hidePostBySubsite;

  @NonNull
  public final RadioGroup hidePostGroup;

  @NonNull
  public final RadioButton hidePostOnly;

  /**
   * Parameter order differs from field order: the three radio buttons come first, then the group,
   * then both cards and both labels, so positional calls must follow this signature.
   */
  public DialogFragmentPostHideBinding(@NonNull FrameLayout rootView,
      @NonNull RadioButton hidePostByAuthor, @NonNull RadioButton hidePostBySubsite,
      @NonNull RadioButton hidePostOnly, @NonNull RadioGroup hidePostGroup,
      @NonNull MaterialCardView cancelButton, @NonNull MaterialCardView confirmButton,
      @NonNull MaterialTextView cancelButtonText, @NonNull MaterialTextView confirmButtonText) {
    // Assignments run in field order, not parameter order, so each line must pair a field with its
    // same-named parameter.
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.cancelButtonText = cancelButtonText;
    this.confirmButton = confirmButton;
    this.confirmButtonText = confirmButtonText;
    this.hidePostByAuthor = hidePostByAuthor;
    this.hidePostBySubsite = hidePostBySubsite;
    this.hidePostGroup = hidePostGroup;
    this.hidePostOnly = hidePostOnly;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so layout params that need a parent are not applied to the root.
   */
  @NonNull
  public static DialogFragmentPostHideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * LayoutInflater gets false so attachment is done here instead; attachToParent set to true
   * requires a non-null parent for addView.
   */
  @NonNull
  public static DialogFragmentPostHideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_fragment_post_hide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every step sets id before the lookup so the break keeps the failing ID; for example, a layout
   * with all button views but no hidePostBySubsite passes six checks, breaks on the seventh and
   * reports hidePostBySubsite.
   */
  @NonNull
  public static DialogFragmentPostHideBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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

      id = R.id.hidePostByAuthor;
      RadioButton hidePostByAuthor = ViewBindings.findChildViewById(rootView, id);
      if (hidePostByAuthor == null) {
        break missingId;
      }

      id = R.id.hidePostBySubsite;
      RadioButton hidePostBySubsite = ViewBindings.findChildViewById(rootView, id);
      if (hidePostBySubsite == null) {
        break missingId;
      }

      id = R.id.hidePostGroup;
      RadioGroup hidePostGroup = ViewBindings.findChildViewById(rootView, id);
      if (hidePostGroup == null) {
        break missingId;
      }

      id = R.id.hidePostOnly;
      RadioButton hidePostOnly = ViewBindings.findChildViewById(rootView, id);
      if (hidePostOnly == null) {
        break missingId;
      }

      // titleTextView, like buttonsLayout above, is required but not stored.
      id = R.id.titleTextView;
      MaterialTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast needs a FrameLayout root, and the arguments follow the constructor's order, not
      // the field list.
      return new DialogFragmentPostHideBinding((FrameLayout) rootView, hidePostByAuthor,
          hidePostBySubsite, hidePostOnly, hidePostGroup, cancelButton, confirmButton,
          cancelButtonText, confirmButtonText);
    }
    // Turns the last ID tried into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
