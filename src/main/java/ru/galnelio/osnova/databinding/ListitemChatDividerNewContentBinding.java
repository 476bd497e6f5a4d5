/*
 * Binds the listitem_chat_divider_new_content layout, a ConstraintLayout root with two divider
 * views and a text view. inflate builds the view tree and passes its root to bind. bind looks up
 * all three children and returns a binding that keeps the root and both dividers, or it throws
 * naming the first id not found.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;

public final class ListitemChatDividerNewContentBinding implements ViewBinding {
  /**
   * The root view of the inflated layout, returned by {@link #getRoot()}.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * leftDivider and rightDivider are typed as plain View, so any view class under their ids passes
   * the lookup.
   */
  @NonNull
  public final View leftDivider;

  @NonNull
  public final View rightDivider;

  public ListitemChatDividerNewContentBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final View leftDivider, @NonNull final View rightDivider) {
    this.rootView = rootView;
    this.leftDivider = leftDivider;
    this.rightDivider = rightDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemChatDividerNewContentBinding inflate(
      @NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemChatDividerNewContentBinding inflate(
      @NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
      final boolean attachToParent) {
    // Inflating with parent but false gives the root its layout params without attaching it;
    // addView then attaches it on request and needs a non-null parent.
    final View root = inflater.inflate(R.layout.listitem_chat_divider_new_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemChatDividerNewContentBinding bind(@NonNull final View rootView) {
    // Breaks out to the error path at the first missing view.
    int id;
    missingId: {
      id = R.id.leftDivider;
      final View leftDivider = ViewBindings.findChildViewById(rootView, id);
      if (leftDivider == null) {
        break missingId;
      }

      id = R.id.rightDivider;
      final View rightDivider = ViewBindings.findChildViewById(rootView, id);
      if (rightDivider == null) {
        break missingId;
      }

      // The text view must be present for bind to succeed, but it is not passed to the
      // constructor, so no field holds it.
      id = R.id.text;
      final MaterialTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ListitemChatDividerNewContentBinding((ConstraintLayout) rootView, leftDivider,
          rightDivider);
    }
    // Example: both dividers found but text absent leaves id at R.id.text, so the message names
    // text.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
